/*
 * Reads two AAR lists, each one line of paths, and unpacks every main AAR under target/aar with
 * its jar classes going into target/classes, then every test-only AAR's classes into
 * target/test-classes. While unpacking, each main library adds its res folder as another aapt -S
 * source and, if its R.txt has content, adds its manifest package to --extra-packages. A non-zero
 * aapt exit ends the JVM with that code, so the properties file is written only after aapt
 * succeeds.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources: unpacks the AARs that Maven resolves (their classes go
 * into target/classes, or target/test-classes for test-only AARs), makes R and the resource apk with
 * Debian's aapt, and writes the config through which Robolectric finds the manifest and resources.
 */
public class PrepareAndroid {

    /**
     * Relative, so every path here resolves against the working directory and the step must run
     * from the project root.
     */
    static final Path TARGET = Paths.get("target");

    public static void main(String[] args) throws Exception {
        List<String> mainAars = readList(TARGET.resolve("aar-main.txt"));
        List<String> testAars = readList(TARGET.resolve("aar-test.txt"));
        // An AAR on both lists is already in target/classes, so it is dropped from the test list
        // rather than unpacked twice.
        testAars.removeAll(mainAars);

        List<String> command = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml",
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", "src/main/res"));
        // Keeps first-seen order and drops repeats, so a package shared by two libraries is passed
        // once.
        Set<String> libraryPackages = new LinkedHashSet<>();
        for (String aar : mainAars) {
            Path dir = unpack(Paths.get(aar), TARGET.resolve("classes"));
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                command.add("-S");
                command.add(res.toString());
            }
            Path rTxt = dir.resolve("R.txt");
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                libraryPackages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
            }
        }
        for (String aar : testAars) {
            unpack(Paths.get(aar), TARGET.resolve("test-classes"));
        }

        Path rDir = TARGET.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        Files.createDirectories(TARGET.resolve("android"));
        // --extra-packages takes the packages joined with colons; -F names the resource apk that
        // the properties below point at.
        command.addAll(Arrays.asList("-A", "src/main/assets", "--extra-packages", String.join(":", libraryPackages),
                "-J", rDir.toString(), "-F", "target/android/resources.ap_"));
        int exit = new ProcessBuilder(command).inheritIO().start().waitFor();
        if (exit != 0) {
            System.exit(exit);
        }

        Path config = TARGET.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, ("android_merged_manifest=src/main/AndroidManifest.xml\n"
                + "android_resource_apk=target/android/resources.ap_\n"
                + "android_custom_package=com.evtaren.app.calotto\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Splits on the platform path separator, ':' on Unix and ';' on Windows. A blank file gives an
     * empty list, since splitting an empty string would yield one empty path, and the list is
     * mutable so removeAll can work on it.
     */
    static List<String> readList(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(text.split(java.io.File.pathSeparator)));
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher matcher = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
        matcher.find();
        return matcher.group(1);
    }

    /** Unpacks one AAR under target/aar and its jars' classes into classesDir; returns the AAR's folder. */
    static Path unpack(Path aar, Path classesDir) throws IOException {
        // Only a trailing .aar is cut: lib-1.0.aar unpacks into target/aar/lib-1.0.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = TARGET.resolve("aar").resolve(name);
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.isDirectory()) {
                    continue;
                }
                if (entry.getName().endsWith(".jar")) {
                    // The nested jar is read from the current entry through a second stream, which
                    // is left open because closing it would close the AAR stream; jars are not
                    // copied into the AAR folder.
                    extract(new ZipInputStream(zip), classesDir);
                    continue;
                }
                Path out = dir.resolve(entry.getName());
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                if (entry.getName().matches("res/values[^/]*/.*\\.xml")) {
                    // Debian's aapt rejects <id name="x"/>; the same id in the form it reads.
                    String xml = new String(Files.readAllBytes(out), StandardCharsets.UTF_8);
                    // Example: <id name="x"/> becomes <item type="id" name="x"/>, with any spaces
                    // before the slash dropped.
                    Files.write(out, xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                            .getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return dir;
    }

    /**
     * Copies one jar's entries into classesDir, skipping META-INF so jar manifests and signatures
     * stay out; a later jar overwrites a same-named file.
     */
    static void extract(ZipInputStream zip, Path classesDir) throws IOException {
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                continue;
            }
            Path out = classesDir.resolve(entry.getName());
            Files.createDirectories(out.getParent());
            Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
