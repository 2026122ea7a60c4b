/*
 * Checks that text edited in the common TOML config shows on the next launch. launch starts a
 * separate JVM with the test classpath and a chosen game directory. It writes the commands and a
 * final quit to stdin, discards stderr and returns stdout. Reading stdout to the end before
 * waitFor keeps the child from blocking on a full pipe.
 */
package com.selvatro.jinghui2;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ConfigTest {
    static String launch(Path dir, String... commands) throws Exception {
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "-Dstandin.gameDir=" + dir, "-Dfile.encoding=UTF-8", "-Dstdout.encoding=UTF-8", "standin.Launcher")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        p.getOutputStream().write((String.join("\n", commands) + "\nquit\n").getBytes(StandardCharsets.UTF_8));
        p.getOutputStream().close();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // If the process has not exited within 60 seconds, waitFor returns false and the test
        // fails.
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        return out;
    }

    @Test
    void editedConfigShowsAfterRestart() throws Exception {
        Path dir = Files.createTempDirectory("jh2cfg");
        assertTrue(launch(dir, "give zx_helmet", "tooltip 0").contains("竹下之影头盔\n轻甲随身，行过林木悄无声息。\n"));
        Path toml = dir.resolve("config/jing_hui2-common.toml");
        // Both launches share dir, so the second launch reads the file that the first one wrote.
        // One description is replaced and the other is cleared.
        Files.writeString(toml, Files.readString(toml).replace("轻甲随身，行过林木悄无声息。", "竹影新描述").replace("甲纹狞厉，一动便有猎猎虎风", ""));
        String out = launch(dir, "give zx_helmet", "give hu_helmet", "tooltip 0", "tooltip 1");
        assertTrue(out.contains("竹下之影头盔\n竹影新描述\n") && out.contains("虎头盔\n\nWhen on Head"), out); // empty: no line
    }
}
