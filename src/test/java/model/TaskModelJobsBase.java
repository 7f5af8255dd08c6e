/*
 * Runs the same checks on a model through five abstract hooks that each subclass supplies. Before
 * each test, JUnit gives a new temporary directory, and copyDatabase copies the shipped database
 * into it and opens the model on that copy. This means no test writes to the shipped file. The
 * tests check row counts, list order and validation messages. They pass only if the copied tasks
 * table starts empty, since one test expects exactly two rows after two inserts.
 */
package model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dto.Task;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// TaskModel と TaskModelAns に共通の確認。各処理を、配布するDBファイルの一時コピーで確認する
abstract class TaskModelJobsBase {

    @TempDir
    Path dir;

    @BeforeEach
    void copyDatabase() throws Exception {
        // The directory is new for each test, so the target never already exists and Files.copy
        // does not fail.
        Path db = Files.copy(Path.of("src/main/webapp/WEB-INF/db/task_manager.db"), dir.resolve("task_manager.db"));
        openModel(db.toString());
    }

    // 確認する Model を作成し、各処理をその Model に任せる
    abstract void openModel(String dbPath);

    /**
     * The wildcard lets one subclass return List<Task> and another List<TaskAns>.
     */
    abstract List<? extends Task> getTaskList() throws SQLException;

    abstract int createTask(String title, String status) throws SQLException;

    abstract int updateTask(String idText, String title, String status) throws SQLException;

    abstract int deleteTask(String idText) throws SQLException;

    @Test
    void listReadsEveryStoredTask() throws Exception {
        createTask("買い物", "未着手");
        createTask("掃除", "完了");

        List<? extends Task> tasks = getTaskList();

        assertEquals(2, tasks.size());
        // Index 0 being the first insert relies on the list being ordered by id and on the
        // database giving later rows larger ids.
        assertEquals("買い物", tasks.get(0).getTitle());
        assertEquals("完了", tasks.get(1).getStatus());
        assertTrue(tasks.get(0).getId() != tasks.get(1).getId());
    }

    @Test
    void createStoresOneRowWithAnIdFromTheDatabase() throws Exception {
        // The expected 1 is the changed row count, not an id.
        assertEquals(1, createTask("買い物", "未着手"));

        Task task = getTaskList().get(0);
        assertTrue(task.getId() > 0);
        assertEquals("未着手", task.getStatus());
    }

    @Test
    void updateChangesOnlyTheRowWithThatId() throws Exception {
        createTask("買い物", "未着手");
        createTask("掃除", "未着手");
        int id = getTaskList().get(0).getId();

        assertEquals(1, updateTask(String.valueOf(id), "買い物（済）", "完了"));
        // "999" is a valid id with no matching row, so the result is 0 rather than an exception.
        assertEquals(0, updateTask("999", "なし", "完了"));

        List<? extends Task> tasks = getTaskList();
        assertEquals("買い物（済）", tasks.get(0).getTitle());
        assertEquals("完了", tasks.get(0).getStatus());
        assertEquals("掃除", tasks.get(1).getTitle());
    }

    @Test
    void deleteRemovesTheRow() throws Exception {
        createTask("買い物", "未着手");
        String id = String.valueOf(getTaskList().get(0).getId());

        assertEquals(1, deleteTask(id));
        // Deleting an id that is already gone returns 0 instead of throwing.
        assertEquals(0, deleteTask(id));
        assertTrue(getTaskList().isEmpty());
    }

    @Test
    void rejectsBlankInputAndBadIds() throws Exception {
        // A title of only a space must be rejected, not just an empty string.
        assertEquals("タスク名を入力してください。",
                assertThrows(IllegalArgumentException.class, () -> createTask(" ", "未着手")).getMessage());
        assertEquals("状態を入力してください。",
                assertThrows(IllegalArgumentException.class, () -> createTask("買い物", "")).getMessage());
        // ID は タスク名・状態より先に確認される
        assertEquals("IDが正しくありません。",
                assertThrows(IllegalArgumentException.class, () -> updateTask("0", "", "")).getMessage());
        assertEquals("IDが正しくありません。",
                assertThrows(IllegalArgumentException.class, () -> deleteTask("abc")).getMessage());
        // All the rejected calls left the table empty, so validation has to run before anything is
        // written.
        assertTrue(getTaskList().isEmpty());
    }
}
