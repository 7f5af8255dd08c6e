/*
 * Runs a console integration check of TaskModelAns against its database. main lists the tasks,
 * creates one, and finds that task's id by scanning the list. It then reads, updates and deletes
 * that same id, and finally checks that an empty title is rejected. Each check prints its call,
 * its expectation and its outcome, and printOk or printNg tallies the static counters that
 * printSummary reports. An SQLException from any step ends the run before the summary is printed.
 */
package test;

import dto.TaskAns;

import java.sql.SQLException;
import java.util.List;

import model.TaskModelAns;

/**
 * TaskModelAns / TaskDaoAns の結合確認用テスト。
 *
 */
public class TaskModelTestAns {

	/**
	 * Shared by every check and never reset. Only printOk and printNg change them, so one run of
	 * main gives one tally.
	 */
	private static int okCount = 0;
	private static int ngCount = 0;

	public static void main(String[] args) {
		TaskModelAns taskModel = new TaskModelAns();

		try {
			printStart();

			testGetTaskList(taskModel);

			int createdTaskId = testCreateTask(taskModel);
			// findLatestTaskId returns -1 when no row matches. The dependent tests therefore only
			// run against an id that was actually found.
			if (createdTaskId != -1) {
				testCreatedTask(taskModel, createdTaskId);
				testUpdateTask(taskModel, createdTaskId);
				testDeleteTask(taskModel, createdTaskId);
			} else {
				printNg("登録したタスクIDを取得できなかったため、以降の更新・削除テストを中止しました。");
			}

			testInputError(taskModel);

			printSummary();
		} catch (SQLException e) {
			System.out.println();
			System.out.println("【NG】データベース処理でエラーが発生しました。");
			e.printStackTrace();
		}
	}

	private static void printStart() {
		System.out.println("====================================");
		System.out.println(" TaskModelAns 結合テスト");
		System.out.println("====================================");
		System.out.println("確認対象：TaskModelAns → TaskDaoAns → task_manager.db");
		System.out.println();
	}

	private static void testGetTaskList(TaskModelAns taskModel) throws SQLException {
		printTestTitle("テスト1", "一覧取得できること");

		System.out.println("呼び出すメソッド：getTaskList()");
		System.out.println("期待結果：List<Task> が取得できる");

		List<TaskAns> taskList = taskModel.getTaskList();

		System.out.println("実行結果：取得件数 " + taskList.size() + "件");
		printOk("List<Task> を取得できました。");
		System.out.println();
	}

	private static int testCreateTask(TaskModelAns taskModel) throws SQLException {
		printTestTitle("テスト2", "登録できること");

		String title = "テスト登録";
		String status = "未着手";

		System.out.println("呼び出すメソッド：createTask(\"" + title + "\", \"" + status + "\")");
		System.out.println("期待結果：登録件数が1件になる");

		int result = taskModel.createTask(title, status);

		System.out.println("実行結果：登録件数 " + result + "件");

		if (result == 1) {
			printOk("1件登録できました。");
		} else {
			printNg("登録件数が想定と異なります。");
		}

		// The id is looked up by title and status, not taken from createTask, which returns a row
		// count. This lookup still runs when the count is not 1. In that case it returns the
		// highest id among any existing rows with this title and status.
		int createdTaskId = findLatestTaskId(taskModel, title, status);

		System.out.println("登録したタスクID：" + createdTaskId);
		System.out.println();

		return createdTaskId;
	}

	private static void testCreatedTask(TaskModelAns taskModel, int taskId) throws SQLException {
		printTestTitle("テスト3", "登録結果を確認する");

		System.out.println("呼び出すメソッド：getTaskList()");
		System.out.println("期待結果：\"テスト登録\" が一覧に含まれる");

		TaskAns task = findTaskById(taskModel, taskId);

		// Only the title is compared; the status of the found row is not checked.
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

	private static void testUpdateTask(TaskModelAns taskModel, int taskId) throws SQLException {
		printTestTitle("テスト4", "更新できること");

		// updateTask and deleteTask take the id as a String, so 12 becomes "12".
		String id = String.valueOf(taskId);
		String newTitle = "更新テスト";
		String newStatus = "進行中";

		System.out.println("呼び出すメソッド：updateTask(\"" + id + "\", \"" + newTitle + "\", \"" + newStatus + "\")");
		System.out.println("期待結果：更新件数が1件になる");

		int result = taskModel.updateTask(id, newTitle, newStatus);

		System.out.println("実行結果：更新件数 " + result + "件");

		if (result == 1) {
			printOk("1件更新できました。");
		} else {
			printNg("更新件数が想定と異なります。");
		}

		// The row is read back for display only. Its new values are not compared, so this adds no
		// OK or NG.
		TaskAns task = findTaskById(taskModel, taskId);

		if (task != null) {
			System.out.println("更新後のデータ：");
			printTask(task);
		}

		System.out.println();
	}

	private static void testDeleteTask(TaskModelAns taskModel, int taskId) throws SQLException {
		printTestTitle("テスト5", "削除できること");

		String id = String.valueOf(taskId);

		System.out.println("呼び出すメソッド：deleteTask(\"" + id + "\")");
		System.out.println("期待結果：削除件数が1件になる");

		int result = taskModel.deleteTask(id);

		System.out.println("実行結果：削除件数 " + result + "件");

		if (result == 1) {
			printOk("1件削除できました。");
		} else {
			printNg("削除件数が想定と異なります。");
		}

		TaskAns task = findTaskById(taskModel, taskId);

		// findTaskById returns null when the id is absent from a freshly fetched list, which is
		// the expected outcome after deletion.
		if (task == null) {
			printOk("削除後、対象タスクが一覧に存在しないことを確認できました。");
		} else {
			printNg("削除後も対象タスクが一覧に残っています。");
			printTask(task);
		}

		System.out.println();
	}

	private static void testInputError(TaskModelAns taskModel) throws SQLException {
		printTestTitle("補足", "入力エラーの確認");

		System.out.println("呼び出すメソッド：createTask(\"\", \"未着手\")");
		System.out.println("期待結果：入力エラーになる");

		// Only IllegalArgumentException counts as OK. An SQLException propagates to main. If
		// createTask returns normally, nothing it created is deleted here.
		try {
			taskModel.createTask("", "未着手");
			System.out.println("実行結果：エラーになりませんでした。");
			printNg("入力チェックが動いていません。");
		} catch (IllegalArgumentException e) {
			System.out.println("実行結果：入力エラーが発生しました。");
			System.out.println("エラーメッセージ：" + e.getMessage());
			printOk("入力チェックが動きました。");
		}

		System.out.println();
	}


	/**
	 * Keeps the largest id among tasks whose title and status both equal the arguments, starting
	 * from -1. For example, matches with ids 3 and 7 give 7, and no match gives -1. title.equals
	 * is called on the argument, so title and status must not be null.
	 */
	private static int findLatestTaskId(TaskModelAns taskModel, String title, String status) throws SQLException {
		List<TaskAns> taskList = taskModel.getTaskList();
		int latestId = -1;

		for (TaskAns task : taskList) {
			if (title.equals(task.getTitle()) && status.equals(task.getStatus())) {
				if (task.getId() > latestId) {
					latestId = task.getId();
				}
			}
		}

		return latestId;
	}

	/**
	 * Fetches the whole list on every call and scans it in order, returning the first task with
	 * the id, or null.
	 */
	private static TaskAns findTaskById(TaskModelAns taskModel, int taskId) throws SQLException {
		List<TaskAns> taskList = taskModel.getTaskList();

		for (TaskAns task : taskList) {
			if (task.getId() == taskId) {
				return task;
			}
		}

		return null;
	}

	private static void printTestTitle(String number, String title) {
		System.out.println("------------------------------------");
		System.out.println(number + "：" + title);
		System.out.println("------------------------------------");
	}

	private static void printTask(TaskAns task) {
		System.out.println("ID：" + task.getId());
		System.out.println("タスク名：" + task.getTitle());
		System.out.println("状態：" + task.getStatus());
	}

	/**
	 * Each call adds exactly one, so the summary counts equal the number of verdict lines printed.
	 */
	private static void printOk(String message) {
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

		// The outcome rests on ngCount alone. A run whose checks printed no verdicts would still
		// report completion.
		if (ngCount == 0) {
			System.out.println("すべての確認が完了しました。");
		} else {
			System.out.println("NGの内容を確認してください。");
		}
	}

}
