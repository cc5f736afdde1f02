// Stand-in for the Kotlin standard library's File.copyTo.
package j4;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class b_2 {
    private b_2() {
    }

    public static File L(File source, File target) throws IOException {
        Files.copy(source.toPath(), target.toPath());
        return target;
    }
}
