/*
 * Validates the title, status and id text a caller passes in, then forwards the work to TaskDaoAns
 * to read, add, change or remove task rows in the database file named by dbPath. Argument checks
 * run before the DAO is created, so a rejected request throws IllegalArgumentException without
 * touching the database. Every public method opens its own TaskDaoAns on dbPath and hands back
 * whatever that DAO returns. dbPath is fixed when the object is built and is the only field.
 */
package model;

import dao.TaskDaoAns;

import dto.TaskAns;

import java.sql.SQLException;
import java.util.List;

// タスク登録、一覧取得、更新、削除の処理を担当する Model クラス
public class TaskModelAns {

    private String dbPath;
    
    // 通常使用時のデータベースファイルパスを指定して Model を作成する
    public TaskModelAns() {
        // Calls the path-taking constructor so that dbPath is assigned only there.
        this("src/main/webapp/WEB-INF/db/task_manager.db");
    }
    
    // 引数付きコンストラクタ
    public TaskModelAns(String dbPath) {
        this.dbPath = dbPath;
    }

    // タスク一覧を取得する
    // DBに登録されているタスク情報を List<TaskAns> として取得する
    public List<TaskAns> getTaskList() throws SQLException {
        // The list comes straight from the DAO; nothing is filtered or sorted here.
        TaskDaoAns dao = new TaskDaoAns(this.dbPath);
        return dao.findAll();
    }

    // タスクを新規登録する
    // タスク名と状態をもとに、DBに新しいタスクを登録する
    public int createTask(String title, String status) throws SQLException {
        // タスク名が未入力の場合はエラーにする
    	validateTitle(title);
        // 状態が未選択の場合はエラーにする
    	validateStatus(status);
        // DBへ登録するためのタスクデータを作成する
        // 新規登録時はIDが未決定のため0を設定する
        TaskAns task = new TaskAns(0, title, status);
        // タスクを新規登録し、その結果を返す
        TaskDaoAns dao = new TaskDaoAns(this.dbPath);
        // Reached only after both checks pass; the 0 id is left for the DAO to deal with on
        // insert.
        return dao.insert(task);
    }

    // タスクを更新する
    // ID、タスク名、状態をもとに、DB上の既存タスクを更新する
    public int updateTask(String idText, String title, String status) throws SQLException {
        // 文字列の idText を数値型の id に変換する
        int id = convertId(idText);
        // タスク名が未入力の場合はエラーにする
        validateTitle(title);
        // 状態が未選択の場合はエラーにする
        validateStatus(status);
        // 更新対象のタスクIDをもとに、変更後のタスクデータを作成する
        TaskAns task = new TaskAns(id, title, status);
        // DB上の既存タスクを更新し、その結果を返す
        TaskDaoAns dao = new TaskDaoAns(this.dbPath);
        // Because convertId runs first, an id such as "-3" throws before the blank-title check is
        // reached.
        return dao.update(task);
    }

    // タスクを削除する
    // 指定したIDのタスクをDBから削除する
    public int deleteTask(String idText) throws SQLException {
        // 文字列の idText を数値型の id に変換する
        int id = convertId(idText);
        // 指定したIDのタスクを削除し、その結果を返す
        TaskDaoAns dao = new TaskDaoAns(this.dbPath);
        // Only the id is validated; title and status play no part in deletion.
        return dao.deleteById(id);
    }

    private void validateTitle(String title) {
        // The null check must come before isBlank, which would otherwise throw
        // NullPointerException; text of only spaces counts as empty.
        if (title == null || title.isBlank()) {
            throw new IllegalArgumentException("タスク名を入力してください。");
        }
    }

    private void validateStatus(String status) {
        // Same rule as the title: null, "" and "  " are all rejected.
        if (status == null || status.isBlank()) {
            throw new IllegalArgumentException("状態を入力してください。");
        }
    }

    private int convertId(String idText) {
        try {
            // Integer.parseInt rejects null, surrounding spaces and values beyond int range, e.g.
            // "2147483648", all as NumberFormatException.
            int id = Integer.parseInt(idText);

            // Ids must be 1 or more; "0" and "-1" parse fine but fail here.
            if (id <= 0) {
                throw new IllegalArgumentException("IDが正しくありません。");
            }

            return id;

        } catch (NumberFormatException e) {
            // Converts the parse error into the same IllegalArgumentException used for
            // out-of-range ids.
            throw new IllegalArgumentException("IDが正しくありません。");
        }
    }
}
