/*
 * Runs an end-to-end check of TaskModel against the real database file by calling its methods in a
 * fixed order and printing a judged result for each. The order matters: a task is created, its id
 * is found by scanning the list, and that id drives the read-back, update and delete steps, which
 * are skipped if no id was found. The input-error step always runs afterwards. Every OK or NG
 * verdict goes through printOk or printNg, which increment static counters that printSummary
 * reports at the end.
 */
package test;

import dto.Task;

import java.sql.SQLException;
import java.util.List;

import model.TaskModel;

public class TaskModelTest {

    /**
     * Shared by all test methods through printOk and printNg; static because main and every helper
     * are static.
     */
    private static int okCount = 0;
    private static int ngCount = 0;

    public static void main(String[] args) {

        // The default constructor points at the working database path, so these tests insert,
        // change and delete real rows there.
        TaskModel model = new TaskModel();

        try {
            printStart();

            testGetTaskList(model);

            // createTask returns a count rather than an id, so the id is recovered by searching
            // the list; -1 means no match.
            int createdId = testCreateTask(model);

            if (createdId != -1) {
                testCreatedTask(model, createdId);
                testUpdateTask(model, createdId);
                testDeleteTask(model, createdId);
            } else {
                printNg("登録したタスクIDを取得できなかったため、以降の更新・削除テストを中止しました。");
            }

            // Needs no created row, so it runs even when the create step failed.
            testInputError(model);

            printSummary();

        } catch (SQLException e) {
            // A SQLException in any step ends the run here, so printSummary is not reached and the
            // counters are never shown.
            System.out.println();
            System.out.println("【NG】データベース処理でエラーが発生しました。");
            e.printStackTrace();
        }
    }

    // ===== 開始メッセージ =====

    private static void printStart() {
        System.out.println("====================================");
        System.out.println(" TaskModel 結合テスト");
        System.out.println("====================================");
        System.out.println("確認対象：TaskModel → TaskDao → task_manager.db");
        System.out.println();
    }

    // ===== 各テスト =====

    private static void testGetTaskList(TaskModel model) throws SQLException {
        printTestTitle("テスト1", "一覧取得できること");

        System.out.println("呼び出すメソッド：getTaskList()");
        System.out.println("期待結果：List<Task> が取得できる");

        List<Task> taskList = model.getTaskList();

        // Any non-null list passes, including an empty one with 0 entries.
        if (taskList != null) {
            System.out.println("実行結果：取得件数 " + taskList.size() + "件");
            printOk("List<Task> を取得できました。");
        } else {
            printNg("List<Task> を取得できませんでした。");
        }

        System.out.println();
    }

    private static int testCreateTask(TaskModel model) throws SQLException {
        printTestTitle("テスト2", "登録できること");

        String title = "テスト登録";
        String status = "未着手";

        System.out.println("呼び出すメソッド：createTask(\"" + title + "\", \"" + status + "\")");
        System.out.println("期待結果：登録件数が1件になる");

        int insertedCount = model.createTask(title, status);

        System.out.println("実行結果：登録件数 " + insertedCount + "件");

        // The count 1 is the expected row count; any other value is recorded as NG, but the id
        // lookup below still runs.
        if (insertedCount == 1) {
            printOk("1件登録できました。");
        } else {
            printNg("登録件数が想定と異なります。");
        }

        // Earlier runs may have left rows with the same title and status, so the largest matching
        // id is taken as the newest.
        int latestId = findLatestTaskId(model, title, status);

        System.out.println("登録したタスクID：" + latestId);
        System.out.println();

        return latestId;
    }

    private static void testCreatedTask(TaskModel model, int taskId) throws SQLException {
        printTestTitle("テスト3", "登録結果を確認する");

        System.out.println("呼び出すメソッド：getTaskList()");
        System.out.println("期待結果：\"テスト登録\" が一覧に含まれる");

        Task task = findTaskById(model, taskId);

        // Matches only the title against the literal used in testCreateTask; the status is not
        // checked.
        if (task != null && "テスト登録".equals(task.getTitle())) {
            System.out.println("実行結果：登録したタスクが見つかりました。");
            printTask(task);
            printOk("登録結果を確認できました。");
        } else {
            System.out.println("実行結果：登録したタスクが見つかりませんでした。");
            printNg("登録結果を確認できませんでした。");
        }

        System.out.println();
    }

    private static void testUpdateTask(TaskModel model, int taskId) throws SQLException {
        printTestTitle("テスト4", "更新できること");

        String idText = String.valueOf(taskId);
        String title = "更新テスト";
        String status = "進行中";

        System.out.println("呼び出すメソッド：updateTask(\"" + idText + "\", \"" + title + "\", \"" + status + "\")");
        System.out.println("期待結果：更新件数が1件になる");

        int updatedCount = model.updateTask(idText, title, status);

        System.out.println("実行結果：更新件数 " + updatedCount + "件");

        if (updatedCount == 1) {
            printOk("1件更新できました。");
        } else {
            printNg("更新件数が想定と異なります。");
        }

        // Fetched again by id because the title changed, so a title-based search would no longer
        // find this row.
        Task task = findTaskById(model, taskId);

        if (task != null) {
            System.out.println("更新後のデータ：");
            printTask(task);
        }

        System.out.println();
    }

    private static void testDeleteTask(TaskModel model, int taskId) throws SQLException {
        printTestTitle("テスト5", "削除できること");

        String idText = String.valueOf(taskId);

        System.out.println("呼び出すメソッド：deleteTask(\"" + idText + "\")");
        System.out.println("期待結果：削除件数が1件になる");

        // The same id text form as updateTask is used, going through convertId again.
        int deletedCount = model.deleteTask(idText);

        System.out.println("実行結果：削除件数 " + deletedCount + "件");

        if (deletedCount == 1) {
            printOk("1件削除できました。");
        } else {
            printNg("削除件数が想定と異なります。");
        }

        Task task = findTaskById(model, taskId);

        // findTaskById returns null only when no row in the full list has this id, which confirms
        // the deletion.
        if (task == null) {
            printOk("削除後、対象タスクが一覧に存在しないことを確認できました。");
        } else {
            printNg("削除後も対象タスクが一覧に残っています。");
            printTask(task);
        }

        System.out.println();
    }

    private static void testInputError(TaskModel model) throws SQLException {
        printTestTitle("補足", "入力エラーの確認");

        System.out.println("呼び出すメソッド：createTask(\"\", \"未着手\")");
        System.out.println("期待結果：入力エラーになる");

        try {
            // The empty title throws inside validateTitle before any DAO is built, so reaching the
            // next line means the check did not fire.
            model.createTask("", "未着手");

            System.out.println("実行結果：エラーになりませんでした。");
            printNg("入力チェックが動いていません。");

        } catch (IllegalArgumentException e) {
            System.out.println("実行結果：入力エラーが発生しました。");
            System.out.println("エラーメッセージ：" + e.getMessage());
            printOk("入力チェックが動きました。");
        }

        System.out.println();
    }

    // ===== 補助メソッド =====

    private static int findLatestTaskId(TaskModel model, String title, String status) throws SQLException {
        List<Task> taskList = model.getTaskList();
        // Starts below any valid id, since convertId accepts only ids of 1 or more; for matches
        // with ids 4 and 9 the loop ends at 9.
        int latestId = -1;

        for (Task task : taskList) {
            // Both fields must match; title.equals puts the known non-null value first so a null
            // title in a row cannot throw.
            if (title.equals(task.getTitle()) && status.equals(task.getStatus())) {
                if (task.getId() > latestId) {
                    latestId = task.getId();
                }
            }
        }

        return latestId;
    }

    private static Task findTaskById(TaskModel model, int taskId) throws SQLException {
        List<Task> taskList = model.getTaskList();

        for (Task task : taskList) {
            // Returns the first match; the loop does a full list fetch on each call, so each use
            // reflects the current database state.
            if (task.getId() == taskId) {
                return task;
            }
        }

        return null;
    }

    private static void printTestTitle(String testId, String testName) {
        System.out.println("------------------------------------");
        System.out.println(testId + "：" + testName);
        System.out.println("------------------------------------");
    }

    private static void printTask(Task task) {
        System.out.println("ID：" + task.getId());
        System.out.println("タスク名：" + task.getTitle());
        System.out.println("状態：" + task.getStatus());
    }

    private static void printOk(String message) {
        // Incremented before printing, so the summary counts every verdict shown.
        okCount++;
        System.out.println("判定：【OK】" + message);
    }

    private static void printNg(String message) {
        ngCount++;
        System.out.println("判定：【NG】" + message);
    }

    private static void printSummary() {
        System.out.println("====================================");
        System.out.println(" テスト結果まとめ");
        System.out.println("====================================");
        System.out.println("OK：" + okCount + "件");
        System.out.println("NG：" + ngCount + "件");

        // One NG anywhere, including the skipped-tests message in main, changes the final line.
        if (ngCount == 0) {
            System.out.println("すべての確認が完了しました。");
        } else {
            System.out.println("NGの内容を確認してください。");
        }
    }
}
