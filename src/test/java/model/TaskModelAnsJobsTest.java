/*
 * Runs the shared checks in TaskModelJobsBase against TaskModelAns. Each hook passes its arguments
 * unchanged to the model method of the same name.
 */
package model;

import dto.TaskAns;

import java.sql.SQLException;
import java.util.List;

// TaskModelAns の各処理を TaskModelJobsBase の確認で試す
class TaskModelAnsJobsTest extends TaskModelJobsBase {

    /**
     * Replaced before each test by openModel, which points it at that test's copy of the database.
     */
    private TaskModelAns model;

    @Override
    void openModel(String dbPath) {
        model = new TaskModelAns(dbPath);
    }

    @Override
    List<TaskAns> getTaskList() throws SQLException {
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
