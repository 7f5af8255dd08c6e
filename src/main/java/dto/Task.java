/*
 * Holds one row of the tasks table. Fields are set only in the constructor and have no setters, so
 * changing a task means building a new Task.
 */
package dto;

// タスク1件分のデータ（ID、タスク名、状態）を保持する DTO クラス
public class Task {

    private int id;
    private String title;
    private String status;

    public Task(int id, String title, String status) {
        this.id = id;
        this.title = title;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }
}
