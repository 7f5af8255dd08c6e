package model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dto.Task;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// TaskModel の各処理を、配布するDBファイルの一時コピーで確認する
class TaskModelJobsTest {

    @TempDir
    Path dir;

    private TaskModel model;

    @BeforeEach
    void copyDatabase() throws Exception {
        Path db = Files.copy(Path.of("src/main/webapp/WEB-INF/db/task_manager.db"), dir.resolve("task_manager.db"));
        model = new TaskModel(db.toString());
    }

    @Test
    void listReadsEveryStoredTask() throws Exception {
        model.createTask("買い物", "未着手");
        model.createTask("掃除", "完了");

        List<Task> tasks = model.getTaskList();

        assertEquals(2, tasks.size());
        assertEquals("買い物", tasks.get(0).getTitle());
        assertEquals("完了", tasks.get(1).getStatus());
        assertTrue(tasks.get(0).getId() != tasks.get(1).getId());
    }

    @Test
    void createStoresOneRowWithAnIdFromTheDatabase() throws Exception {
        assertEquals(1, model.createTask("買い物", "未着手"));

        Task task = model.getTaskList().get(0);
        assertTrue(task.getId() > 0);
        assertEquals("未着手", task.getStatus());
    }

    @Test
    void updateChangesOnlyTheRowWithThatId() throws Exception {
        model.createTask("買い物", "未着手");
        model.createTask("掃除", "未着手");
        int id = model.getTaskList().get(0).getId();

        assertEquals(1, model.updateTask(String.valueOf(id), "買い物（済）", "完了"));
        assertEquals(0, model.updateTask("999", "なし", "完了"));

        List<Task> tasks = model.getTaskList();
        assertEquals("買い物（済）", tasks.get(0).getTitle());
        assertEquals("完了", tasks.get(0).getStatus());
        assertEquals("掃除", tasks.get(1).getTitle());
    }

    @Test
    void deleteRemovesTheRow() throws Exception {
        model.createTask("買い物", "未着手");
        String id = String.valueOf(model.getTaskList().get(0).getId());

        assertEquals(1, model.deleteTask(id));
        assertEquals(0, model.deleteTask(id));
        assertTrue(model.getTaskList().isEmpty());
    }

    @Test
    void rejectsBlankInputAndBadIds() throws Exception {
        assertEquals("タスク名を入力してください。",
                assertThrows(IllegalArgumentException.class, () -> model.createTask(" ", "未着手")).getMessage());
        assertEquals("状態を入力してください。",
                assertThrows(IllegalArgumentException.class, () -> model.createTask("買い物", "")).getMessage());
        // ID は タスク名・状態より先に確認される
        assertEquals("IDが正しくありません。",
                assertThrows(IllegalArgumentException.class, () -> model.updateTask("0", "", "")).getMessage());
        assertEquals("IDが正しくありません。",
                assertThrows(IllegalArgumentException.class, () -> model.deleteTask("abc")).getMessage());
        assertTrue(model.getTaskList().isEmpty());
    }
}
