/*
 * Runs the shared checks in TaskModelJobsBase against TaskModel. Each hook passes its arguments
 * unchanged to the model method of the same name, and getTaskList returns List<Task>.
 */
package model;

import dto.Task;

import java.sql.SQLException;
import java.util.List;

// TaskModel の各処理を TaskModelJobsBase の確認で試す
class TaskModelJobsTest extends TaskModelJobsBase {

    private TaskModel model;

    @Override
    void openModel(String dbPath) {
        model = new TaskModel(dbPath);
    }

    @Override
    List<Task> getTaskList() throws SQLException {
        return model.getTaskList();
    }

    @Override
    int createTask(String title, String status) throws SQLException {
        return model.createTask(title, status);
    }

    @Override
    int updateTask(String idText, String title, String status) throws SQLException {
        return model.updateTask(idText, title, status);
    }

    @Override
    int deleteTask(String idText) throws SQLException {
        return model.deleteTask(idText);
    }
}
