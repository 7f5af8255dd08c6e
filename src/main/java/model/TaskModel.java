/*
 * Checks raw text input and turns it into TaskDao calls that list, insert, update and delete task
 * rows in the database at dbPath. Each public method checks or converts its arguments first and
 * throws IllegalArgumentException before any DAO exists, so bad input never reaches the database.
 * Each call then builds a new TaskDao on dbPath and returns its result unchanged. dbPath is the
 * only state and is set once at construction.
 */
package model;

import dao.TaskDao;

import dto.Task;

import java.sql.SQLException;
import java.util.List;

// タスク登録、一覧取得、更新、削除の処理を担当する Model クラス
public class TaskModel {

    private String dbPath;
    
    // 通常使用時のデータベースファイルパスを指定して Model を作成する
    public TaskModel() {
        // Routes through the one-argument constructor so dbPath is assigned in one place; the path
        // given here is relative.
        this("src/main/webapp/WEB-INF/db/task_manager.db");
    }
    
    // 引数付きコンストラクタ
    public TaskModel(String dbPath) {
        this.dbPath = dbPath;
    }

    // タスク一覧を取得する
    public List<Task> getTaskList() throws SQLException {
        TaskDao dao = new TaskDao(this.dbPath);
		return dao.findAll();
    }

    // タスクを新規登録する
    public int createTask(String title, String status) throws SQLException {
        // タスク名が未入力の場合はエラーにする
    	validateTitle(title);
        // 状態が未選択の場合はエラーにする
    	validateStatus(status);
        // DBへ登録するためのタスクデータを作成する
        // 新規登録時はIDが未決定のため0を設定する
        Task task = new Task(0, title, status);
        // A new DAO is made on every call, so no connection or DAO state is kept between methods.
        TaskDao dao = new TaskDao(this.dbPath);
        return dao.insert(task);
    }

    // タスクを更新する
    public int updateTask(String idText, String title, String status) throws SQLException {
        // 文字列の idText を数値型の id に変換する
        int id = convertId(idText);
        // タスク名が未入力の場合はエラーにする
        validateTitle(title);
        // 状態が未選択の場合はエラーにする
        validateStatus(status);
        // 更新対象のタスクIDをもとに、変更後のタスクデータを作成する
        Task task = new Task(id, title, status);
        // The id is parsed before title and status are checked, so a bad id and a blank title
        // together report only the ID message.
        TaskDao dao = new TaskDao(this.dbPath);
        return dao.update(task);
    }

    // タスクを削除する
    public int deleteTask(String idText) throws SQLException {
        // 文字列の idText を数値型の id に変換する
        int id = convertId(idText);
        TaskDao dao = new TaskDao(this.dbPath);
        return dao.deleteById(id);
    }

    private void validateTitle(String title) {
        // Null is tested first so isBlank is never called on null; isBlank also rejects
        // whitespace-only text such as "   ".
        if (title == null || title.isBlank()) {
            throw new IllegalArgumentException("タスク名を入力してください。");
        }
    }

    private void validateStatus(String status) {
        if (status == null || status.isBlank()) {
            throw new IllegalArgumentException("状態を入力してください。");
        }
    }

    private int convertId(String idText) {
        try {
            // parseInt does not trim, so " 5" fails just like "abc"; a null idText also ends in
            // NumberFormatException.
            int id = Integer.parseInt(idText);

            // Zero and negative numbers parse but are refused here; for example "0" yields 0 and
            // throws.
            if (id <= 0) {
                throw new IllegalArgumentException("IDが正しくありません。");
            }

            return id;

        } catch (NumberFormatException e) {
            // Maps the parse failure to the same exception type and message as the range check, so
            // callers handle one case.
            throw new IllegalArgumentException("IDが正しくありません。");
        }
    }
}
