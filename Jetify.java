// Build step (android-build.xml, step 1b), run by the JDK as a single-source program: rewrites AARs built on the
// old support library (android.support.*) to AndroidX in place, with Google's Jetifier processor and its default
// mapping, as the Android Gradle plugin's android.enableJetifier does for such dependencies.
// Usage: java -cp <jetifier-processor and its dependencies> Jetify.java <file.aar>...
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;

public class Jetify {
    /**
     * Processes the arguments in order; main declares throws Exception, so a failure on one AAR
     * stops the loop with earlier files already rewritten and later ones untouched.
     */
    public static void main(String[] args) throws Exception {
        // no reversed mode, not the support library itself, fall back on types missing from the mapping
        Processor processor = Processor.Companion.createProcessor(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, null, null);
        for (String aar : args) {
            // The output is a sibling path with .jetified appended, e.g. libs/a.aar is written to
            // libs/a.aar.jetified before it replaces the input.
            File in = new File(aar), out = new File(aar + ".jetified");
            processor.transform(Set.of(new FileMapping(in, out)), true);
            // REPLACE_EXISTING is needed because the input still exists; without it the move would
            // throw FileAlreadyExistsException.
            Files.move(out.toPath(), in.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("jetified " + in.getName());
        }
    }
}
