/*
 * Wraps a TaskDao built from the same path and hands every call to it. findAll copies each Task
 * into a new TaskAns. The write methods pass a TaskAns straight through, because it is a subclass
 * of Task.
 */
package dao;

import dto.Task;
import dto.TaskAns;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

// 解答用の TaskDaoAns。各処理は TaskDao に任せ、一覧は TaskAns にして返す
public class TaskDaoAns {

    private TaskDao dao;

    public TaskDaoAns(String dbPath) {
        this.dao = new TaskDao(dbPath);
    }

    public List<TaskAns> findAll() throws SQLException {
        List<TaskAns> taskList = new ArrayList<>();
        for (Task task : dao.findAll()) {
            taskList.add(new TaskAns(task.getId(), task.getTitle(), task.getStatus()));
        }
        return taskList;
    }

    public int insert(TaskAns task) throws SQLException {
        return dao.insert(task);
    }

    public int update(TaskAns task) throws SQLException {
        return dao.update(task);
    }

    public int deleteById(int id) throws SQLException {
        return dao.deleteById(id);
    }
}
