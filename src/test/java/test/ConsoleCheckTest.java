/*
 * Runs each console check program's main in the same process and captures what it prints to
 * standard output. A test passes when the output contains the "NG：0件" summary. The mains work
 * directly on the shipped database file, so runMain saves its bytes first and writes them back
 * afterwards.
 */
package test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

// コンソール確認プログラムを実行し、NG が0件であること、配布DBファイルが元のままであることを確認する
class ConsoleCheckTest {

    private static final Path DB = Path.of("src/main/webapp/WEB-INF/db/task_manager.db");

    @Test
    void taskModelTestEndsWithNoNg() throws Exception {
        assertTrue(runMain(() -> TaskModelTest.main(new String[0])).contains("NG：0件"));
    }

    @Test
    void taskModelTestAnsEndsWithNoNg() throws Exception {
        assertTrue(runMain(() -> TaskModelTestAns.main(new String[0])).contains("NG：0件"));
    }

    // main の出力を返し、DBファイルは実行前の内容に戻す
    private String runMain(Runnable main) throws Exception {
        byte[] before = Files.readAllBytes(DB);
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            // Autoflush and UTF-8 make sure all Japanese output is in the buffer and decodes the
            // same way in toString.
            System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
            main.run();
        } finally {
            System.setOut(out);
            // Running inside finally restores System.out and the database file even when main
            // throws.
            Files.write(DB, before);
        }
        // Checks that the file on disk now matches the saved bytes exactly.
        assertArrayEquals(before, Files.readAllBytes(DB));
        return buffer.toString(StandardCharsets.UTF_8);
    }
}
