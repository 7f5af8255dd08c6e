/*
 * Reads and writes the tasks table of a SQLite file, turning each row into a Task. Each public
 * method opens its own connection through getConnection and closes it in try-with-resources, so
 * nothing is held open between calls. The only shared state is the path given to the constructor.
 * The three write methods go through executeUpdate, which binds parameters by position and returns
 * the number of changed rows, 0 when no id matches.
 */
package dao;

import dto.Task;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

// tasks テーブルの一覧取得、登録、更新、削除を担当する DAO クラス
public class TaskDao {

    /**
     * Set once in the constructor and appended to "jdbc:sqlite:", so "/tmp/a.db" gives the URL
     * "jdbc:sqlite:/tmp/a.db".
     */
    private String dbPath;

    // 接続するデータベースファイルのパスを指定して DAO を作成する
    public TaskDao(String dbPath) {
        this.dbPath = dbPath;
    }

    // 全タスクをID順に取得する
    public List<Task> findAll() throws SQLException {
        List<Task> taskList = new ArrayList<>();
        try (Connection con = getConnection();
                PreparedStatement ps = con.prepareStatement("SELECT id, title, status FROM tasks ORDER BY id");
                ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                taskList.add(new Task(rs.getInt("id"), rs.getString("title"), rs.getString("status")));
            }
        }
        return taskList;
    }

    // タスクを登録する。ID はデータベースが採番する
    public int insert(Task task) throws SQLException {
        // Returns the changed row count, 1 on success, not the new id, so a caller must read the
        // list again to learn the id.
        return executeUpdate("INSERT INTO tasks (title, status) VALUES (?, ?)", task.getTitle(), task.getStatus());
    }

    // ID が一致するタスクのタスク名と状態を更新する
    public int update(Task task) throws SQLException {
        // Arguments follow the order of the ? marks: title first, status second, id last.
        return executeUpdate("UPDATE tasks SET title = ?, status = ? WHERE id = ?",
                task.getTitle(), task.getStatus(), task.getId());
    }

    // ID が一致するタスクを削除する
    public int deleteById(int id) throws SQLException {
        return executeUpdate("DELETE FROM tasks WHERE id = ?", id);
    }

    private Connection getConnection() throws SQLException {
        // A new connection is opened on every call, with no pooling.
        return DriverManager.getConnection("jdbc:sqlite:" + dbPath);
    }

    // パラメータを順に設定して SQL を実行し、変更件数を返す
    private int executeUpdate(String sql, Object... params) throws SQLException {
        try (Connection con = getConnection(); PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                // JDBC parameter indexes start at 1, so params[0] binds to the first ?.
                ps.setObject(i + 1, params[i]);
            }
            return ps.executeUpdate();
        }
    }
}
