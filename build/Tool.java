import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The build's helper, JDK only, run by Maven as `java Tool.java COMMAND ...`.
 *
 * unpack CLASSPATH_FILE CLASSES_DIR AAR_DIR
 *     unzips each AAR's classes.jar and libs/*.jar into CLASSES_DIR and keeps its res/, R.txt and
 *     manifest in AAR_DIR/NAME (the order is kept in AAR_DIR/order.txt).
 * sources LIST_DIR SOURCE_ROOT OUT_DIR
 *     copies the files and folders that the *.txt lists in LIST_DIR name (one a line, # for
 *     comments) to OUT_DIR.
 * resources MANIFEST APP_RES AAR_DIR OUT_DIR FRAMEWORK_APK ANDROID_ALL_JAR TEST_CLASSES_DIR
 *     compiles the app's and the libraries' resources with aapt into OUT_DIR/resources.ap_, writes
 *     the app's R (with R.navigation), each library's R from its R.txt, and Robolectric's
 *     test_config.properties.
 */
public class Tool {
    public static void main(String[] args) throws Exception {
        switch (args[0]) {
            case "unpack" -> unpack(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]));
            case "sources" -> sources(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]));
            case "resources" -> resources(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]), Path.of(args[4]),
                    Path.of(args[5]), Path.of(args[6]), Path.of(args[7]));
            default -> throw new IllegalArgumentException(args[0]);
        }
    }

    // ---- unpack ----

    static void unpack(Path cpFile, Path classes, Path aarDir) throws IOException {
        String cp = Files.readString(cpFile).trim();
        Path stamp = aarDir.resolve("order.txt");
        List<String> order = new ArrayList<>();
        List<Path> aars = new ArrayList<>();
        for (String e : cp.split(File.pathSeparator)) {
            if (e.endsWith(".aar")) aars.add(Path.of(e));
        }
        String key = aars.toString();
        Path keyFile = aarDir.resolve("key.txt");
        if (Files.exists(keyFile) && Files.readString(keyFile).equals(key) && Files.isDirectory(classes)) return;
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            order.add(name);
            Path keep = aarDir.resolve(name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry entry : Collections.list(zip.entries())) {
                    String n = entry.getName();
                    if (entry.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(entry)) { unzipJar(in, classes); }
                    } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                        Path out = keep.resolve(n);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(entry)) {
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
        Files.createDirectories(aarDir);
        Files.write(stamp, order);
        Files.writeString(keyFile, key);
    }

    static void unzipJar(InputStream jar, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("module-info.class") || n.equals("META-INF/MANIFEST.MF")
                    || n.matches("META-INF/.*\\.(SF|RSA|DSA)") || n.startsWith("META-INF/versions/")) continue;
            Path out = classes.resolve(n);
            Files.createDirectories(out.getParent());
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ---- sources ----

    static void sources(Path lists, Path root, Path out) throws IOException {
        deleteTree(out);
        List<String> lines = new ArrayList<>();
        try (Stream<Path> s = Files.list(lists)) {
            for (Path list : s.filter(f -> f.toString().endsWith(".txt")).sorted().toList()) lines.addAll(Files.readAllLines(list));
        }
        for (String line : lines) {
            line = line.replaceAll("#.*", "").trim();
            if (line.isEmpty()) continue;
            Path from = root.resolve(line);
            if (!Files.exists(from)) throw new FileNotFoundException(from.toString());
            try (Stream<Path> s = Files.walk(from)) {
                for (Path f : s.filter(Files::isRegularFile).toList()) {
                    Path to = out.resolve(root.relativize(f).toString());
                    Files.createDirectories(to.getParent());
                    Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }

    // ---- resources ----

    static final Pattern FRAMEWORK_REF = Pattern.compile(
            "(?:[@?]android:(attr|color|dimen|style|string|drawable|integer|bool)/|\\bandroid:)(\\w+)");

    /** The public framework resources that the staged res name and API 29's framework-res lacks. */
    static Set<String> missingFramework(Path staged, Path frameworkApk, Path androidAll) throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", "resources", frameworkApk.toString()).start();
        Set<String> known = new HashSet<>();
        Matcher k = Pattern.compile("spec resource 0x\\w+ android:(\\w+/\\w+)").matcher(
                new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        while (k.find()) known.add(k.group(1));
        p.waitFor();
        Set<String> missing = new TreeSet<>();
        try (Stream<Path> s = Files.walk(staged);
             URLClassLoader loader = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (Path f : s.filter(x -> x.toString().endsWith(".xml")).toList()) {
                Matcher m = FRAMEWORK_REF.matcher(Files.readString(f));
                while (m.find()) {
                    String ref = (m.group(1) == null ? "attr" : m.group(1)) + "/" + m.group(2);
                    if (known.contains(ref) || missing.contains(ref)) continue;
                    try {
                        loader.loadClass("android.R$" + ref.substring(0, ref.indexOf('/'))).getField(m.group(2));
                        missing.add(ref);
                    } catch (ReflectiveOperationException notPublic) {
                        // not a public framework resource (a namespace prefix or a private name): aapt says so
                    }
                }
            }
        }
        return missing;
    }

    static void resources(Path manifest, Path appRes, Path aarDir, Path out, Path frameworkApk, Path androidAll,
                          Path testClasses) throws Exception {
        Path staged = out.resolve("staged");
        deleteTree(staged);
        Path gen = out.resolve("gen");
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> resDirs = new ArrayList<>();
        Set<String> navigation = new TreeSet<>();
        if (Files.isDirectory(appRes)) {
            stage(appRes, staged.resolve("app"), navigation);
            resDirs.add(staged.resolve("app").toString());
        }
        List<String> libs = Files.readAllLines(aarDir.resolve("order.txt"));
        for (String lib : libs) {
            Path res = aarDir.resolve(lib).resolve("res");
            if (!Files.isDirectory(res)) continue;
            stage(res, staged.resolve(lib), null);
            resDirs.add(staged.resolve(lib).toString());
        }
        Path apk = out.resolve("resources.ap_");
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-J", gen.toString(), "-F", apk.toString(),
                "--output-text-symbols", out.toString(), "-I", frameworkApk.toString()));
        Set<String> extras = missingFramework(staged, frameworkApk, androidAll);
        if (!extras.isEmpty()) { cmd.add("-I"); cmd.add(frameworkExtras(extras, androidAll, out).toString()); }
        for (String d : resDirs) { cmd.add("-S"); cmd.add(d); }
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(log.replaceAll("(?m)^(ResourceType W|warning: Package not found).*\\n", ""));
            throw new IllegalStateException("aapt failed");
        }
        Map<String, String[]> symbols = readSymbols(out.resolve("R.txt"));
        addNavigation(gen, navigation, symbols);
        for (String lib : libs) {
            Path rtxt = aarDir.resolve(lib).resolve("R.txt");
            Path libManifest = aarDir.resolve(lib).resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || Files.size(rtxt) == 0 || !Files.exists(libManifest)) continue;
            Matcher m = Pattern.compile("package=\"([\\w.]+)\"").matcher(Files.readString(libManifest));
            if (m.find()) writeLibraryR(gen, m.group(1), rtxt, symbols);
        }
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Matcher pkg = Pattern.compile("package=\"([\\w.]+)\"").matcher(Files.readString(manifest));
        pkg.find();
        Files.writeString(config, "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_custom_package=" + pkg.group(1) + "\n");
    }

    /** Copies a res tree, rewriting the syntax that aapt v1 does not read; res/navigation becomes res/xml. */
    static void stage(Path res, Path to, Set<String> navigation) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).sorted().toList(); }
        for (Path f : files) {
            if (f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")) {
                Matcher m = Pattern.compile("<macro name=\"(\\w+)\">([^<]*)</macro>").matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        for (Path f : files) {
            String dir = f.getParent().getFileName().toString();
            String target = dir;
            if (dir.startsWith("navigation")) {
                target = dir.replaceFirst("navigation", "xml");
                if (navigation != null) navigation.add(f.getFileName().toString().replaceAll("\\.xml$", ""));
            }
            Path o = to.resolve(target).resolve(f.getFileName().toString());
            Files.createDirectories(o.getParent());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING); continue; }
            String x = Files.readString(f);
            x = x.replace("@navigation/", "@xml/");
            if (dir.startsWith("values")) {
                x = x.replaceAll("<id name=(\"\\w+\")\\s*/>", "<item type=\"id\" name=$1/>");
                x = x.replaceAll("<id name=(\"\\w+\")\\s*>\\s*</id>", "<item type=\"id\" name=$1/>");
                x = x.replaceAll("<dimen name=(\"\\w+\")>([\\d.]+%)</dimen>", "<item type=\"dimen\" name=$1 format=\"fraction\">$2</item>");
                x = x.replaceAll("<macro name=\"\\w+\">[^<]*</macro>", "");
                x = x.replaceAll("(<attr name=\"android:\\w+\")\\s+format=\"[^\"]*\"", "$1");
                x = x.replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:\\w+\")", "<attr $1");
            } else {
                x = x.replaceAll("\"@id/", "\"@+id/");
            }
            Matcher m = Pattern.compile("@macro/(\\w+)").matcher(x);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            m.appendTail(sb);
            Files.writeString(o, sb.toString());
        }
    }

    /** A tiny package-`android` apk declaring public framework resources that API 29's framework-res lacks. */
    static Path frameworkExtras(Set<String> extras, Path androidAll, Path out) throws Exception {
        Path dir = out.resolve("framework-extras");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        StringBuilder values = new StringBuilder("<resources>\n");
        StringBuilder pub = new StringBuilder("<resources>\n");
        try (URLClassLoader loader = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String e : extras) {
                String type = e.substring(0, e.indexOf('/')), name = e.substring(e.indexOf('/') + 1);
                int id = loader.loadClass("android.R$" + type).getField(name).getInt(null);
                switch (type) {
                    case "attr" -> values.append("<attr name=\"").append(name).append("\" format=\"float|reference|color|dimension\"/>\n");
                    case "color" -> values.append("<color name=\"").append(name).append("\">#ff000000</color>\n");
                    case "dimen" -> values.append("<dimen name=\"").append(name).append("\">0dp</dimen>\n");
                    default -> values.append("<item type=\"").append(type).append("\" name=\"").append(name).append("\"/>\n");
                }
                pub.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
            }
        }
        Files.writeString(dir.resolve("res/values/values.xml"), values.append("</resources>\n").toString());
        Files.writeString(dir.resolve("res/values/public.xml"), pub.append("</resources>\n").toString());
        Path apk = out.resolve("framework-extras.apk");
        Process p = new ProcessBuilder("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt (framework extras) failed");
        return apk;
    }

    /** R.txt lines `int[] styleable X { 0x1, 0x2 }` or `int type name 0x7f...` keyed by "type/name". */
    static Map<String, String[]> readSymbols(Path rtxt) throws IOException {
        Map<String, String[]> map = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) map.put(p[1] + "/" + p[2], new String[]{p[0], p[3]});
        }
        return map;
    }

    static void addNavigation(Path gen, Set<String> navigation, Map<String, String[]> symbols) throws IOException {
        if (navigation.isEmpty()) return;
        try (Stream<Path> s = Files.walk(gen)) {
            Path r = s.filter(f -> f.getFileName().toString().equals("R.java")).findFirst().orElseThrow();
            String java = Files.readString(r);
            StringBuilder nav = new StringBuilder("    public static final class navigation {\n");
            for (String n : navigation) {
                nav.append("        public static final int ").append(n).append("=").append(symbols.get("xml/" + n)[1]).append(";\n");
            }
            nav.append("    }\n");
            int end = java.lastIndexOf('}');
            Files.writeString(r, java.substring(0, end) + nav + "}\n");
        }
    }

    static void writeLibraryR(Path gen, String pkg, Path rtxt, Map<String, String[]> symbols) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            String[] v = symbols.get(p[1] + "/" + p[2]);
            if (v == null) continue;
            String value = v[1];
            String decl = p[0].equals("int[]") ? "int[] " + p[2] + " = " + value : "int " + p[2] + " = " + value;
            types.computeIfAbsent(p[1], k -> new StringBuilder())
                    .append("        public static ").append(decl).append(";\n");
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((t, body) -> java.append("    public static final class ").append(t).append(" {\n").append(body).append("    }\n"));
        java.append("}\n");
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, java.toString());
    }
}
