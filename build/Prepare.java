// Build step run by exec-maven-plugin before compiling (see pom.xml):
// 1. copies src/main/java, less the pom's exclude list, into target/src;
// 2. unpacks each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into target/test-classes),
//    less the classes that a stand-in in stubs/ takes the place of;
// 3. runs Debian's aapt over src/main/res and the AARs' res: R for the app and each AAR package, and the resource apk
//    that Robolectric reads through com/android/tools/test_config.properties.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Every method is static and works from base and target, which main sets before anything else; the
 * steps must run in main's order since later ones read what earlier ones wrote.
 */
public class Prepare {
    static Path base, target;

    public static void main(String[] args) throws Exception {
        // The first argument is the project directory; making it absolute keeps the relativize and
        // startsWith checks below comparing like with like.
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        // The exclude list is optional; an empty string yields no patterns.
        copySources(args.length > 1 ? args[1] : "");
        List<Path> main = aars(target.resolve("aars/main"));
        Set<String> mainNames = new HashSet<>();
        for (Path p : main) mainNames.add(p.getFileName().toString());
        List<Path> tests = new ArrayList<>();
        // Test-only AARs are those in aars/all whose file name is absent from aars/main; the
        // comparison is by file name only.
        for (Path p : aars(target.resolve("aars/all"))) if (!mainNames.contains(p.getFileName().toString())) tests.add(p);
        unpackClasses(main, target.resolve("classes"));
        unpackClasses(tests, target.resolve("test-classes"));
        // Only main AARs take part in resource packaging.
        runAapt(main);
    }

    static List<Path> aars(Path dir) throws IOException {
        List<Path> out = new ArrayList<>();
        // A missing directory gives an empty list; sorting fixes the order, which decides which
        // copy of a duplicate class survives unpacking and which attr definition is kept first.
        if (Files.isDirectory(dir)) try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.aar")) { ds.forEach(out::add); }
        Collections.sort(out);
        return out;
    }

    static void copySources(String excludeList) throws IOException {
        Path src = base.resolve("src/main/java"), dst = target.resolve("src");
        // Clearing the old copy keeps files that are now excluded from lingering, and lets the
        // copy below proceed without a replace option.
        deleteTree(dst);
        List<PathMatcher> excludes = new ArrayList<>();
        // Patterns are separated by commas and/or whitespace; a leading separator yields an empty
        // first token, skipped next.
        for (String pattern : excludeList.split("[,\\s]+")) {
            if (pattern.isEmpty()) continue;
            excludes.add(FileSystems.getDefault().getPathMatcher("glob:" + pattern));
            if (pattern.endsWith("/**")) excludes.add(FileSystems.getDefault().getPathMatcher("glob:" + pattern.substring(0, pattern.length() - 3)));
        }
        try (var walk = Files.walk(src)) {
            for (Path p : (Iterable<Path>) walk::iterator) {
                // Only files are copied; directories appear only when a kept file needs them, so
                // fully excluded directories are left out.
                if (!Files.isRegularFile(p)) continue;
                Path rel = src.relativize(p);
                boolean skip = false;
                for (PathMatcher m : excludes) if (m.matches(rel)) { skip = true; break; }
                if (skip) continue;
                Files.createDirectories(dst.resolve(rel).getParent());
                Files.copy(p, dst.resolve(rel));
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var walk = Files.walk(dir)) {
            List<Path> all = new ArrayList<>();
            walk.forEach(all::add);
            // Files.walk lists a directory before its contents, so the reversed list deletes
            // children first and each directory is empty when its turn comes.
            Collections.reverse(all);
            for (Path p : all) Files.delete(p);
        }
    }

    static void unpackClasses(List<Path> aars, Path out) throws IOException {
        Files.createDirectories(out);
        for (Path aar : aars) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    // Only classes.jar and jars under libs/ are unpacked here; resources and
                    // manifests are read by runAapt.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) { unjar(in, out); }
                    }
                }
            }
        }
    }

    static void unjar(InputStream in, Path out) throws IOException {
        // Not closed here; the caller's try block closes the entry stream this reads from.
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            boolean kotlinModule = e.getName().endsWith(".kotlin_module");
            // Of META-INF only .kotlin_module files are kept; everything else there is skipped.
            if (e.isDirectory() || (e.getName().startsWith("META-INF/") && !kotlinModule) || standsIn(e.getName())) continue;
            Path f = out.resolve(e.getName()).normalize();
            // A name such as "../x.class" normalizes to a path outside the output directory and is
            // skipped.
            if (!f.startsWith(out)) continue;
            Files.createDirectories(f.getParent());
            // When several jars hold the same class, the one unpacked last overwrites the others.
            Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** A served class that a stand-in in stubs/ takes the place of is not unpacked. */
    static boolean standsIn(String entry) {
        if (!entry.endsWith(".class")) return false;
        // Strips ".class" and everything from the first '$', so "a/b/C$Inner$1.class" gives
        // "a/b/C" and nested classes follow their outer class.
        String outer = entry.substring(0, entry.length() - 6).split("\\$")[0];
        return Files.exists(base.resolve("stubs/" + outer + ".java")) || Files.exists(base.resolve("stubs/" + outer + ".kt"));
    }

    /** Extracts each AAR's res (keeping only the first definition of each attr) and runs aapt over them. */
    static void runAapt(List<Path> aars) throws Exception {
        Path resRoot = target.resolve("aar-res");
        // Cleared so the copy below, which has no replace option, finds no stale files.
        deleteTree(resRoot);
        Set<String> attrs = new HashSet<>();
        // The app's own attrs are seeded first so that any AAR definition of the same name is
        // treated as a duplicate.
        collectAttrs(base.resolve("src/main/res"), attrs);
        // A file resource the app (or an earlier AAR) already has under the same name stays the app's, whatever its type.
        Set<String> files = new HashSet<>();
        try (var walk = Files.walk(base.resolve("src/main/res"))) {
            // Names are relative to src/main, e.g. "res/layout/main", the same form as entry names
            // inside an AAR.
            walk.filter(Files::isRegularFile).forEach(f -> files.add(resourceName(base.resolve("src/main").relativize(f).toString())));
        }
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        // The support library's resources come after androidx's, so where an attr differs the newer definition wins.
        List<Path> ordered = new ArrayList<>(aars);
        // false sorts before true, so AARs not starting with "com.android.support" come first;
        // List.sort is stable, so each group keeps its alphabetical order.
        ordered.sort(Comparator.comparing((Path a) -> a.getFileName().toString().startsWith("com.android.support")));
        for (Path aar : ordered) {
            // Each AAR gets its own folder named after the file without ".aar", holding a res
            // tree.
            Path dir = resRoot.resolve(aar.getFileName().toString().replace(".aar", ""));
            String pkg = null;
            boolean hasRes = false;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("AndroidManifest.xml")) {
                        try (InputStream in = zip.getInputStream(e)) {
                            // The package attribute of the AAR's manifest, later passed to aapt so
                            // that an R class is generated for it.
                            pkg = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement().getAttribute("package");
                        }
                    } else if (n.startsWith("res/") && !e.isDirectory() && (n.startsWith("res/values") || files.add(resourceName(n)))) {
                        Path f = dir.resolve(n);
                        Files.createDirectories(f.getParent());
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, f); }
                        hasRes = true;
                    }
                }
            }
            if (hasRes) {
                // Drops attrs already defined and records the remaining ones, so later AARs see
                // them as taken.
                dedupeAttrs(dir.resolve("res"), attrs);
                cmd.add("-S");
                cmd.add(dir.resolve("res").toString());
            }
            // AARs without a manifest or package are skipped, and a package named twice is listed
            // once, in first-seen order.
            if (pkg != null && !pkg.isEmpty() && !packages.contains(pkg)) packages.add(pkg);
        }
        Path gen = target.resolve("generated-sources/r");
        // Regenerated from nothing each run so R classes of AARs no longer present disappear.
        deleteTree(gen);
        Files.createDirectories(gen);
        cmd.addAll(List.of("-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        // aapt takes the extra packages as one colon-separated argument.
        if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build before the test configuration is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_custom_package=com.velvevel.jobseeker\n");
    }

    /** res/drawable-hdpi/x.9.png → res/drawable-hdpi/x */
    static String resourceName(String path) {
        String name = path.replace('\\', '/');
        // The dot search starts after the last '/', so the name ends at its first dot: "x.9.png"
        // becomes "x".
        int dot = name.indexOf('.', name.lastIndexOf('/'));
        return dot < 0 ? name : name.substring(0, dot);
    }

    static List<Path> valueFiles(Path res) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.isDirectory(res)) return out;
        try (var walk = Files.walk(res)) {
            // Any directory whose name starts with "values", e.g. values-v21, counts.
            walk.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml")).forEach(out::add);
        }
        // Sorted so "values" is read before its qualified variants and the first definition found
        // is the same on every run.
        Collections.sort(out);
        return out;
    }

    static void collectAttrs(Path res, Set<String> attrs) throws Exception {
        for (Path f : valueFiles(res)) {
            Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f.toFile());
            // Searches every depth, so attrs inside declare-styleable blocks are included.
            NodeList list = d.getElementsByTagName("attr");
            for (int i = 0; i < list.getLength(); i++) {
                Element a = (Element) list.item(i);
                if (defines(a)) attrs.add(a.getAttribute("name"));
            }
        }
    }

    static boolean defines(Element attr) {
        String name = attr.getAttribute("name");
        // Counts as a definition when it has a format, has child elements such as enum or flag
        // values, or sits directly under <resources>; a bare reference inside a styleable does
        // not.
        return !name.startsWith("android:") && (attr.hasAttribute("format") || attr.getElementsByTagName("*").getLength() > 0
                || attr.getParentNode().getNodeName().equals("resources"));
    }

    static void dedupeAttrs(Path res, Set<String> attrs) throws Exception {
        for (Path f : valueFiles(res)) {
            Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f.toFile());
            NodeList list = d.getElementsByTagName("attr");
            List<Element> all = new ArrayList<>();
            // Copied out because the NodeList is live and would shift as nodes are removed.
            for (int i = 0; i < list.getLength(); i++) all.add((Element) list.item(i));
            boolean changed = false;
            for (Element a : all) {
                if (!defines(a)) continue;
                String name = a.getAttribute("name");
                // A true result means the first definition: it stays and is now recorded.
                if (attrs.add(name)) continue;
                changed = true;
                // A top-level duplicate is removed; one inside a styleable is reduced to a
                // reference, keeping its place in the styleable.
                if (a.getParentNode().getNodeName().equals("resources")) {
                    a.getParentNode().removeChild(a);
                } else {
                    a.removeAttribute("format");
                    while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
                }
            }
            // Files with no duplicates are not rewritten.
            if (changed) {
                Transformer t = TransformerFactory.newInstance().newTransformer();
                t.transform(new DOMSource(d), new StreamResult(f.toFile()));
            }
        }
    }
}
