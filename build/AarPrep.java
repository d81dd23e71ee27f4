import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build helper, run by Maven (exec-maven-plugin) as a JDK single-file program: {@code java build/AarPrep.java ...}.
 *
 * <p>Maven resolves AARs but cannot use them (no class path entry, and plexus-archiver has no "aar" unarchiver).
 * This program, given the AAR lists written by {@code dependency:build-classpath}:
 * <ol>
 *   <li>explodes each main AAR's classes.jar (and libs/*.jar) into target/classes, each test-only AAR's into
 *       target/test-classes (e.g. androidx.test:monitor that Robolectric brings);
 *   <li>extracts each main AAR's res/, AndroidManifest.xml and R.txt into target/aar/&lt;artifact&gt;/, its assets into
 *       target/aar/assets/ (with src/main/assets), and makes newer libraries' resources acceptable to aapt 1;
 *   <li>runs Debian's aapt (v1) once: R.java for the app package and, via --extra-packages, for every library
 *       package that has resources, plus the resource APK that Robolectric loads.
 * </ol>
 * <p>Before that it lays out the sources that are compiled: src/main/java and stubs/java are copied into
 * target/included-src, less each file named in build/held-out.tsv (a path and a reason a line); with the
 * environment variable ALL_SOURCES=1 only the files that stay out for good are left out (the compiler crashes on
 * them, they declare a class a second time, or they are a merged class's library arms, {@code X.library.kt}), to see
 * what the held-out files still lack; INCLUDE_LIST=file also compiles the held-out files that file names.
 * Usage: java AarPrep.java BASEDIR BUILD_DIR MAIN_AAR_LIST TEST_AAR_LIST
 */
public class AarPrep {
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";
    static final Pattern PACKAGE = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]).toAbsolutePath();
        Path build = Path.of(args[1]).toAbsolutePath();
        copySources(base, build.resolve("included-src"));
        List<Path> mainAars = readList(Path.of(args[2]));
        List<Path> testAars = readList(Path.of(args[3]));

        Path aarDir = build.resolve("aar");
        Path classes = build.resolve("classes");
        Path testClasses = build.resolve("test-classes");
        deleteTree(aarDir.resolve("libs"));
        assets = aarDir.resolve("assets");
        deleteTree(assets);
        // Exploded classes share target/classes with the app's own: when the AAR set changes (version bump),
        // start from empty output dirs so no class of an old AAR version lingers (no need for "mvn clean").
        wipeIfChanged(aarDir.resolve("exploded-main.txt"), mainAars, classes);
        wipeIfChanged(aarDir.resolve("exploded-test.txt"), testAars, testClasses);

        List<Path> libDirs = new ArrayList<>();
        for (Path aar : mainAars) {
            Path libDir = aarDir.resolve("libs").resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
            explodeAar(aar, classes, libDir);
            fitResourcesToAapt1(libDir.resolve("res"));
            libDirs.add(libDir);
        }
        for (Path aar : testAars) {
            explodeAar(aar, testClasses, null);
        }
        System.out.printf("AarPrep: %d main AARs -> %s, %d test AARs -> %s%n",
                mainAars.size(), classes, testAars.size(), testClasses);

        runAapt(base, build, libDirs);
    }

    /** Copies the compiled source trees into {@code out}, leaving out the files that build/held-out.tsv names. */
    static void copySources(Path base, Path out) throws IOException {
        java.util.Set<String> held = new java.util.HashSet<>(), crashing = new java.util.HashSet<>();
        for (String line : Files.readAllLines(base.resolve("build/held-out.tsv"), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String path = line.split("\t", 2)[0].trim();
            held.add(path);
            // files that stay out for good (the compiler crashes on them, or they declare a class twice)
            if (line.contains("crashes") || line.contains("same name") || line.contains("clash on the JVM")
                    || path.contains(".library.")) crashing.add(path);
        }
        if ("1".equals(System.getenv("ALL_SOURCES"))) held.retainAll(crashing);
        // INCLUDE_LIST=file: also compile the held-out files it names (one path a line), to see what a group lacks
        String include = System.getenv("INCLUDE_LIST");
        if (include != null) for (String line : Files.readAllLines(Path.of(include), StandardCharsets.UTF_8))
            if (!line.isBlank() && !line.startsWith("#") && !crashing.contains(line.trim())) held.remove(line.trim());
        deleteTree(out);
        int copied = 0;
        for (String root : List.of("src/main/java", "stubs/java")) {
            Path dir = base.resolve(root);
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> s = Files.walk(dir)) {
                for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    String rel = base.relativize(f).toString().replace('\\', '/');
                    if (held.contains(rel)) continue;
                    Path target = out.resolve(dir.relativize(f));
                    Files.createDirectories(target.getParent());
                    Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
                    copied++;
                }
            }
        }
        System.out.printf("AarPrep: %d source files -> %s (%d held out)%n", copied, out, held.size());
    }

    static void wipeIfChanged(Path marker, List<Path> aars, Path outputDir) throws IOException {
        String now = aars.toString();
        if (!Files.exists(marker) || !Files.readString(marker).equals(now)) {
            deleteTree(outputDir);
            Files.createDirectories(marker.getParent());
            Files.writeString(marker, now);
        }
    }

    static List<Path> readList(Path file) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(file)) return out;
        for (String s : Files.readString(file).trim().split(java.io.File.pathSeparator)) {
            if (!s.isBlank()) out.add(Path.of(s.trim()));
        }
        out.sort(Comparator.comparing(Path::toString));
        return out;
    }

    /** classes.jar and libs/*.jar contents go to classesOut; res/, manifest and R.txt to libDir (if not null). */
    static void explodeAar(Path aar, Path classesOut, Path libDir) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) {
                        explodeJar(in, classesOut);
                    }
                } else if (libDir != null && name.startsWith("res/values") && name.endsWith(".xml")) {
                    try (InputStream in = zip.getInputStream(e)) {
                        String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                        Path target = safeResolve(libDir, name);
                        Files.createDirectories(target.getParent());
                        Files.writeString(target, aaptV1Compatible(xml), StandardCharsets.UTF_8);
                    }
                } else if (libDir != null && name.startsWith("assets/")) {
                    try (InputStream in = zip.getInputStream(e)) {
                        copy(in, safeResolve(assets, name.substring("assets/".length())));
                    }
                } else if (libDir != null
                        && (name.startsWith("res/") || name.equals("AndroidManifest.xml") || name.equals("R.txt"))) {
                    try (InputStream in = zip.getInputStream(e)) {
                        copy(in, safeResolve(libDir, name));
                    }
                }
            }
        }
    }

    /** The main AARs' assets (libphonenumber's metadata), then the app's, for aapt's -A. */
    static Path assets;

    static final Pattern ID_TAG = Pattern.compile("<id(\\s[^>]*?)\\s*(/>|>\\s*</id>)");

    /** aapt v1 rejects the {@code <id name="x"/>} shorthand (lifecycle 2.3, savedstate 1.1): "Found tag id where item
     *  is expected". Rewrite it to the long form {@code <item type="id" name="x"/>}. */
    static String aaptV1Compatible(String xml) {
        return ID_TAG.matcher(xml).replaceAll("<item type=\"id\"$1/>");
    }

    static final Pattern NEW_QUALIFIER = Pattern.compile("-v(\\d+)(?:-|$)");
    static final Pattern MACRO = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([\\w.]+)");
    static final Pattern ANDROID_ATTR = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");
    static final Pattern ANDROID_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:(\\w+)\"\\s*(?:/>|>.*?</item>)", Pattern.DOTALL);
    static final Pattern ANDROID_STYLEABLE_ATTR = Pattern.compile("\\s*<attr\\b[^>]*?name=\"android:(\\w+)\"[^>]*?/>");
    static final Pattern UNITLESS_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">\\s*(-?[\\d.]+)(%?)\\s*</dimen>");
    static java.util.Set<String> frameworkAttrs;

    /** Makes the resources of a library built for a newer Android acceptable to aapt 1 and the API-29 framework-res:
     *  drops resource folders qualified for API 30 and later, inlines {@code <macro>}s, drops {@code android:}
     *  attributes that framework-res 29 does not make public (such as {@code android:lStar}) and the formats that
     *  styleables give framework attrs, writes unitless and percent dimens as float and fraction items, turns {@code @id/}
     *  references outside values into {@code @+id/} (forward references). */
    static void fitResourcesToAapt1(Path res) throws Exception {
        if (!Files.isDirectory(res)) return;
        if (frameworkAttrs == null) frameworkAttrs = publicFrameworkAttrs();
        java.util.Map<String, String> macros = new java.util.HashMap<>();
        List<Path> files = new ArrayList<>();
        try (Stream<Path> dirs = Files.list(res)) {
            for (Path dir : (Iterable<Path>) dirs::iterator) {
                Matcher v = NEW_QUALIFIER.matcher(dir.getFileName().toString());
                if (v.find() && Integer.parseInt(v.group(1)) > 29) {
                    deleteTree(dir);
                    continue;
                }
                try (Stream<Path> s = Files.list(dir)) {
                    s.filter(f -> f.toString().endsWith(".xml")).forEach(files::add);
                }
            }
        }
        for (Path f : files) {
            Matcher m = MACRO.matcher(Files.readString(f, StandardCharsets.UTF_8));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String xml = Files.readString(f, StandardCharsets.UTF_8);
            String out = MACRO.matcher(xml).replaceAll("");
            for (int i = 0; i < 5 && out.contains("@macro/"); i++) {
                out = MACRO_REF.matcher(out).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            }
            out = dropUnknown(ANDROID_ATTR, out);
            out = dropUnknown(ANDROID_ITEM, out);
            // a styleable may only name a framework attr, not define it again (constraintlayout 2: format="float")
            out = ANDROID_STYLEABLE_ATTR.matcher(out).replaceAll(r -> frameworkAttrs.contains(r.group(1))
                    ? "<attr name=\"android:" + r.group(1) + "\"/>" : "");
            out = UNITLESS_DIMEN.matcher(out).replaceAll(r -> "<item name=\"" + r.group(1) + "\" format=\""
                    + (r.group(3).isEmpty() ? "float" : "fraction") + "\" type=\"dimen\">" + r.group(2) + r.group(3) + "</item>");
            if (!f.getParent().getFileName().toString().startsWith("values")) out = out.replace("\"@id/", "\"@+id/");
            if (!out.equals(xml)) Files.writeString(f, out, StandardCharsets.UTF_8);
        }
    }

    static String dropUnknown(Pattern p, String xml) {
        return p.matcher(xml).replaceAll(r -> frameworkAttrs.contains(r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
    }

    /** The attrs that framework-res makes public, from {@code aapt dump resources}. */
    static java.util.Set<String> publicFrameworkAttrs() throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK_RES).redirectErrorStream(true).start();
        java.util.Set<String> attrs = new java.util.HashSet<>();
        Matcher m = Pattern.compile("spec resource 0x\\w+ android:attr/(\\w+): flags=0x40000000")
                .matcher(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        while (m.find()) attrs.add(m.group(1));
        p.waitFor();
        return attrs;
    }

    static void explodeJar(InputStream jar, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
            copy(zin, safeResolve(out, e.getName()));
        }
    }

    static Path safeResolve(Path dir, String entry) throws IOException {
        Path p = dir.resolve(entry).normalize();
        if (!p.startsWith(dir)) throw new IOException("Bad zip entry: " + entry);
        return p;
    }

    static void copy(InputStream in, Path target) throws IOException {
        Files.createDirectories(target.getParent());
        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = PACKAGE.matcher(Files.readString(manifest, StandardCharsets.UTF_8));
        return m.find() ? m.group(1) : null;
    }

    static void runAapt(Path base, Path build, List<Path> libDirs) throws Exception {
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        String appPackage = manifestPackage(manifest);
        Path gen = build.resolve("generated-sources/aapt");
        Path apk = build.resolve("aapt/resources.ap_");
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());

        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK_RES, "-S", base.resolve("src/main/res").toString()));
        TreeSet<String> extraPackages = new TreeSet<>();
        for (Path lib : libDirs) {
            if (Files.isDirectory(lib.resolve("res"))) {
                cmd.add("-S");
                cmd.add(lib.resolve("res").toString());
            }
            // A library needs its own R class only if it has resources (non-empty R.txt).
            Path rTxt = lib.resolve("R.txt");
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                String pkg = manifestPackage(lib.resolve("AndroidManifest.xml"));
                if (pkg != null && !pkg.equals(appPackage)) extraPackages.add(pkg);
            }
        }
        Path appAssets = base.resolve("src/main/assets");
        if (Files.isDirectory(appAssets)) {
            try (Stream<Path> s = Files.walk(appAssets)) {
                for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    Path target = assets.resolve(appAssets.relativize(f).toString());
                    Files.createDirectories(target.getParent());
                    Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        if (!extraPackages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", extraPackages));
        }
        cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString()));

        System.out.println("AarPrep: " + String.join(" ", cmd));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println("AarPrep: aapt failed with exit code " + rc);
            System.exit(rc);
        }
        aliasDroppedFrameworkIndices(gen, libDirs);
    }


    /** A styleable index of a framework attribute that aapt 1 had to drop (android:lStar, API 31) is still read by the
     *  libraries' code (androidx.core's ColorStateListItem_android_lStar): each R class gets that field, pointing at the
     *  library's own attribute of the same name (ColorStateListItem_lStar), as on an API 29 device where the framework
     *  attribute is never set. */
    static void aliasDroppedFrameworkIndices(Path gen, List<Path> libDirs) throws IOException {
        TreeSet<String> wanted = new TreeSet<>();
        for (Path lib : libDirs) {
            Path rTxt = lib.resolve("R.txt");
            if (!Files.exists(rTxt)) continue;
            for (String line : Files.readAllLines(rTxt, StandardCharsets.UTF_8)) {
                String[] f = line.split(" ");
                if (f.length > 2 && f[1].equals("styleable") && f[2].contains("_android_")) wanted.add(f[2]);
            }
        }
        List<Path> rFiles;
        try (Stream<Path> s = Files.walk(gen)) {
            rFiles = s.filter(f -> f.getFileName().toString().equals("R.java")).toList();
        }
        for (Path r : rFiles) {
            String java = Files.readString(r, StandardCharsets.UTF_8);
            StringBuilder add = new StringBuilder();
            for (String name : wanted) {
                if (java.contains(" " + name + "=") || java.contains(" " + name + " =")) continue;
                String own = name.replace("_android_", "_");
                Matcher m = Pattern.compile("public static (final )?int " + own + "\\s*=\\s*(\\d+);").matcher(java);
                if (m.find()) add.append("        public static ").append(m.group(1) == null ? "" : m.group(1))
                        .append("int ").append(name).append(" = ").append(m.group(2)).append(";\n");
            }
            if (add.length() == 0) continue;
            int at = java.indexOf("public static final class styleable {");
            if (at < 0) continue;
            at = java.indexOf('\n', at) + 1;
            Files.writeString(r, java.substring(0, at) + add + java.substring(at), StandardCharsets.UTF_8);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
