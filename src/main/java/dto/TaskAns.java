package dto;

// 解答用の TaskAns。中身は Task と同じ
public class TaskAns extends Task {

    public TaskAns(int id, String title, String status) {
        super(id, title, status);
    }
}
