// Build helper run by the pom (generate-sources) with the JDK's single-file launcher.
// Maven puts no AAR on a class path: this explodes each AAR that dependency:build-classpath
// listed, copies its classes into target/classes (test-only AARs into target/test-classes),
// runs Debian's aapt over src/main/res plus every AAR's res, and writes an R class for each
// library package that has resources, holding that library's symbols with the app's values.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AarPrep {
    /**
     * Filled once by main from arguments of the form key=value; main needs the keys base, target,
     * framework and package, and an argument without '=' makes indexOf give -1, so substring(0,
     * -1) throws.
     */
    static final Map<String, String> ARGS = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            int eq = a.indexOf('=');
            // Splits at the first '=' only, so "a=b=c" stores key "a" with value "b=c".
            ARGS.put(a.substring(0, eq), a.substring(eq + 1));
        }
        Path base = Paths.get(ARGS.get("base"));
        Path target = Paths.get(ARGS.get("target"));
        Path framework = Paths.get(ARGS.get("framework"));
        String appPackage = ARGS.get("package");
        // Because && binds tighter than ||, this fails when the framework file is absent, or when
        // aapt is neither executable at /usr/bin/aapt nor found in any PATH folder.
        if (!Files.isRegularFile(framework) || !new File("/usr/bin/aapt").canExecute() && !onPath("aapt")) {
            throw new IllegalStateException("aapt or " + framework + " is missing: apt-get install -y aapt android-framework-res");
        }
        // An absent or blank list file gives an empty list; every AAR in all is unpacked, and
        // those also named in main count as main AARs.
        List<String> main = list(target.resolve("aars-main.txt"));
        List<String> all = list(target.resolve("aars-all.txt"));
        Path aarDir = target.resolve("aar");
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Files.createDirectories(aarDir);
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        List<Path> resDirs = new ArrayList<>();
        List<Path> assetDirs = new ArrayList<>();
        Map<String, Path> libraryRTxt = new LinkedHashMap<>();
        int n = 0;
        // Each AAR gets its own numbered folder under target/aar, e.g. the third entry, foo.aar,
        // becomes "02-foo", so two AARs with the same file name do not share a folder; deleteTree
        // first clears what an earlier run left there.
        for (String aar : all) {
            String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
            Path out = aarDir.resolve(String.format("%02d-%s", n++, name));
            deleteTree(out);
            unzip(Paths.get(aar), out);
            // contains compares path strings exactly, so an AAR counts as main only when both
            // lists spell its path the same way.
            Path dest = main.contains(aar) ? classes : testClasses;
            Path jar = out.resolve("classes.jar");
            if (Files.exists(jar)) unzipClasses(jar, dest);
            Path libs = out.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
                    for (Path p : ds) unzipClasses(p, dest);
                }
            }
            // Test-only AARs give classes but no resources, assets or R classes.
            if (!main.contains(aar)) continue;
            Path res = out.resolve("res");
            // An empty res folder is not passed to aapt as an -S folder.
            if (Files.isDirectory(res) && nonEmpty(res)) resDirs.add(res);
            Path assets = out.resolve("assets");
            if (Files.isDirectory(assets)) assetDirs.add(assets);
            Path manifest = out.resolve("AndroidManifest.xml");
            Path rTxt = out.resolve("R.txt");
            if (Files.exists(manifest) && Files.exists(rTxt) && Files.size(rTxt) > 0) {
                String pkg = manifestPackage(manifest);
                // The app's own package is skipped because aapt writes that R class itself through
                // -J; if two AARs declare the same package, the later R.txt replaces the earlier
                // one in the map.
                if (pkg != null && !pkg.equals(appPackage)) libraryRTxt.put(pkg, rTxt);
            }
        }

        Path gen = target.resolve("generated-sources/r");
        // gen is rebuilt from nothing, so R classes of AARs dropped since the last run do not stay
        // behind.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path assets = base.resolve("src/main/assets");
        // -m makes aapt create package folders under the -J folder, and --output-text-symbols
        // makes it write the app-wide R.txt into aarDir, which is read back after aapt exits.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", framework.toString(),
                "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", aarDir.toString(),
                "--no-version-vectors"));
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        for (Path p : assetDirs) { cmd.add("-A"); cmd.add(p.toString()); }
        // The app's res is the first -S folder, followed by each main AAR's res in the order the
        // AARs were listed.
        cmd.add("-S"); cmd.add(base.resolve("src/main/res").toString());
        for (Path p : resDirs) { cmd.add("-S"); cmd.add(p.toString()); }
        // The full command, joined with spaces, is kept in aapt-command.txt so it can be run again
        // by hand.
        Files.write(aarDir.resolve("aapt-command.txt"), String.join(" ", cmd).getBytes(StandardCharsets.UTF_8));
        // inheritIO sends aapt's output to the build console; a non-zero exit stops the build with
        // the whole command in the message.
        Process proc = new ProcessBuilder(cmd).inheritIO().start();
        if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

        // Each library symbol below takes its value from this app-wide table; the values in a
        // library's own R.txt are not used.
        Map<String, String> appSymbols = symbols(aarDir.resolve("R.txt"));
        for (Map.Entry<String, Path> e : libraryRTxt.entrySet()) {
            writeLibraryR(gen, e.getKey(), e.getValue(), appSymbols);
        }
    }

    static boolean onPath(String exe) {
        for (String dir : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator)) {
            if (new File(dir, exe).canExecute()) return true;
        }
        return false;
    }

    static List<String> list(Path file) throws IOException {
        List<String> out = new ArrayList<>();
        if (!Files.exists(file)) return out;
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return out;
        // The file holds one class-path line split on the platform separator (':' on Linux); jars
        // and any other entries not ending in .aar are dropped.
        for (String s : text.split(Pattern.quote(File.pathSeparator))) if (s.endsWith(".aar")) out.add(s);
        return out;
    }

    static boolean nonEmpty(Path dir) throws IOException {
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir)) {
            return ds.iterator().hasNext();
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse order puts every path after its children, since a parent path sorts before its
        // own children, so files are removed before the folders that hold them.
        Files.walk(p).sorted(Comparator.reverseOrder()).forEach(q -> q.toFile().delete());
    }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // An entry whose normalized path falls outside out, such as "../x", is skipped.
                Path dest = out.resolve(e.getName()).normalize();
                if (!dest.startsWith(out)) continue;
                if (e.isDirectory()) { Files.createDirectories(dest); continue; }
                Files.createDirectories(dest.getParent());
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // META-INF entries are not copied; a class that several jars contain ends up as
                // the copy from the jar unpacked last.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path dest = out.resolve(e.getName()).normalize();
                if (!dest.startsWith(out)) continue;
                Files.createDirectories(dest.getParent());
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        String text = new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8);
        // A regex over the raw text: the first package="..." found anywhere in the file wins, and
        // null comes back when there is none.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(text);
        return m.find() ? m.group(1) : null;
    }

    /** "type name" to the whole R.txt line, for each symbol aapt gave the app. */
    static Map<String, String> symbols(Path rTxt) throws IOException {
        Map<String, String> out = new HashMap<>();
        for (String line : Files.readAllLines(rTxt, StandardCharsets.UTF_8)) {
            // An R.txt line reads "int string app_name 0x7f0b0001", which is stored under "string
            // app_name"; the limit of 4 keeps a styleable array such as "{ 0x7f010001, 0x7f010002
            // }" in one field, and shorter lines are skipped.
            String[] f = line.trim().split("\\s+", 4);
            if (f.length == 4) out.put(f[1] + " " + f[2], line.trim());
        }
        return out;
    }

    /**
     * Writes one R class for a library package: each line of the library's R.txt is looked up by
     * type and name in the app's table, and a symbol aapt did not give the app is left out.
     */
    static void writeLibraryR(Path gen, String pkg, Path libraryRTxt, Map<String, String> app) throws IOException {
        // The TreeMap orders the nested classes by type name, while the fields inside each class
        // keep the order of the library's R.txt.
        Map<String, List<String>> byType = new TreeMap<>();
        for (String line : Files.readAllLines(libraryRTxt, StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+", 4);
            if (f.length < 4) continue;
            String resolved = app.get(f[1] + " " + f[2]);
            if (resolved == null) continue;
            String[] r = resolved.split("\\s+", 4);
            // An array value such as "{0x7f010001,0x7f010002}" becomes "{ 0x7f010001,0x7f010002
            // }", which is a valid initializer for the int[] field; any other value is copied as
            // it stands.
            String value = r[3].startsWith("{") ? "{ " + r[3].substring(1, r[3].length() - 1).trim() + " }" : r[3];
            byType.computeIfAbsent(f[1], k -> new ArrayList<>())
                    .add("    public static " + r[0] + " " + r[2] + " = " + value + ";");
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String>> t : byType.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n");
            for (String l : t.getValue()) sb.append(l).append('\n');
            sb.append("  }\n");
        }
        sb.append("}\n");
        // The file is written in package folders under gen, next to the R class aapt wrote for the
        // app.
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.write(file, sb.toString().getBytes(StandardCharsets.UTF_8));
    }
}
