import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step (run by exec-maven-plugin at generate-sources): what the Android Gradle plugin does for an app.
 * Unpacks each AAR that maven-dependency-plugin copied to target/aars, merges its classes into target/classes
 * (rewriting old android.support references to AndroidX, and adding ARouter's auto-register step), and runs
 * Debian's aapt over the app's and the libraries' resources to make R and target/resources.ap_ for Robolectric.
 * Arguments: the build directory, the folder for the generated R sources.
 */
public class PrepareAndroid {
    /**
     * Debian's framework resources; aapt is given this with -I so that android: attributes, styles
     * and ids resolve.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    /**
     * Holds exact class names in internal slash form, as ASM passes them. Inner classes of a
     * listed class and anything under android/support/annotation/ are derived in remap, not
     * listed.
     */
    static final Map<String, String> SUPPORT_TO_ANDROIDX = new HashMap<>();
    static {
        String[][] names = {
                {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
                {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
                {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
                {"android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"},
                {"android/support/v4/app/FragmentManager", "androidx/fragment/app/FragmentManager"},
                {"android/support/v4/app/FragmentPagerAdapter", "androidx/fragment/app/FragmentPagerAdapter"},
                {"android/support/v4/app/FragmentStatePagerAdapter", "androidx/fragment/app/FragmentStatePagerAdapter"},
                {"android/support/v4/app/FragmentTransaction", "androidx/fragment/app/FragmentTransaction"},
                {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
                {"android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild"},
                {"android/support/v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper"},
                {"android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent"},
                {"android/support/v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper"},
                {"android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
                {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
                {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
                {"android/support/v4/view/ViewPager$OnPageChangeListener", "androidx/viewpager/widget/ViewPager$OnPageChangeListener"},
                {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
                {"android/support/v4/util/SparseArrayCompat", "androidx/collection/SparseArrayCompat"},
                {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
                {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
                {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
                {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        };
        for (String[] n : names) {
            SUPPORT_TO_ANDROIDX.put(n[0], n[1]);
        }
    }

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        Path genR = Paths.get(args[1]);
        Path aars = target.resolve("aars");
        Path unpacked = target.resolve("aar-unpacked");
        Path classes = target.resolve("classes");
        Files.createDirectories(classes);
        Files.createDirectories(genR);

        // Skips all work when resources.ap_ is newer than the inputs and LogisticsCenter is
        // already merged. Both exits delete target/aars.
        if (upToDate(target.resolve("resources.ap_"), classes)) {
            deleteTree(aars);
            return;
        }
        List<Path> aarFiles;
        try (Stream<Path> s = Files.list(aars)) {
            // Sorted, so libraries are merged and handed to aapt in the same order on every run. A
            // later jar's class overwrites an earlier class of the same name.
            aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        List<String> resDirs = new ArrayList<>();
        Set<String> extraPackages = new TreeSet<>();
        List<String> routeClasses = new ArrayList<>();
        // The app's own route root is always registered first. mergeJar appends each ARouter$$
        // class it finds in the library jars.
        routeClasses.add("com.alibaba.android.arouter.routes.ARouter$$Root$$app");
        for (Path aar : aarFiles) {
            String name = aar.getFileName().toString().replace(".aar", "");
            Path dir = unpacked.resolve(name);
            // Each library is unpacked fresh, so no file from a previous unpack or from
            // fixResources survives.
            deleteTree(dir);
            unzip(aar, dir);
            // Null when the AAR has no manifest or no package attribute. Its R use is then not
            // checked, and it never reaches --extra-packages.
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                fixResources(res);
                resDirs.add(res.toString());
            }
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) {
                jars.add(dir.resolve("classes.jar"));
            }
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                }
            }
            // For example, package com.example.lib gives "com/example/lib/R$", which matches
            // references to R$id, R$layout and the other R inner classes.
            String rRef = pkg == null ? null : pkg.replace('.', '/') + "/R$";
            for (Path jar : jars) {
                // mergeJar is called before the pkg test, so every jar is merged even after one
                // has already shown that the package's R is used.
                if (mergeJar(jar, classes, rRef, routeClasses) && pkg != null) {
                    extraPackages.add(pkg);
                }
            }
        }
        runAapt(target, genR, resDirs, extraPackages);
        deleteTree(aars);
    }

    /** Nothing to do when the resource package is newer than the manifest, every resource and this script. */
    static boolean upToDate(Path apk, Path classes) throws IOException {
        // Without the merged LogisticsCenter, the AAR classes must be merged again, whatever the
        // timestamps say.
        if (!Files.exists(apk) || !Files.exists(classes.resolve("com/alibaba/android/arouter/core/LogisticsCenter.class"))) {
            return false;
        }
        long built = Files.getLastModifiedTime(apk).toMillis();
        // These paths are relative, so the build must run from the project root.
        try (Stream<Path> s = Stream.concat(Files.walk(Paths.get("src/main/res")),
                Stream.of(Paths.get("src/main/AndroidManifest.xml"), Paths.get("build/PrepareAndroid.java")))) {
            // The comparison is strict, so a timestamp equal to the package's counts as changed.
            return s.allMatch(p -> p.toFile().lastModified() < built);
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) {
            return null;
        }
        // Takes the first package="..." anywhere in the text; the manifest is matched by regex,
        // not parsed as XML.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
        return m.find() ? m.group(1) : null;
    }

    /** Merges a jar's classes into the class folder; answers whether any class uses the library's own R. */
    static boolean mergeJar(Path jar, Path classes, String rRef, List<String> routeClasses) throws IOException {
        boolean usesR = false;
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            List<? extends ZipEntry> entries = Collections.list(zip.entries());
            for (ZipEntry e : entries) {
                String name = e.getName();
                // This first pass runs before any bytes are written. The list therefore holds the
                // routes of this whole jar and of every jar merged before it when LogisticsCenter
                // is patched.
                if (name.startsWith("com/alibaba/android/arouter/routes/ARouter$$") && name.endsWith(".class")) {
                    // For example, com/alibaba/android/arouter/routes/ARouter$$Root$$lib.class
                    // becomes com.alibaba.android.arouter.routes.ARouter$$Root$$lib; 6 is the
                    // length of ".class".
                    routeClasses.add(name.substring(0, name.length() - 6).replace('/', '.'));
                }
            }
            for (ZipEntry e : entries) {
                String name = e.getName();
                // Skips META-INF except services files, which ServiceLoader reads. A later jar's
                // services file of the same name replaces an earlier one.
                if (e.isDirectory() || name.startsWith("META-INF/") && !name.startsWith("META-INF/services/")) {
                    continue;
                }
                byte[] bytes;
                try (InputStream in = zip.getInputStream(e)) {
                    bytes = in.readAllBytes();
                }
                if (name.endsWith(".class")) {
                    // ISO-8859-1 maps each byte to one char, so contains() searches the raw
                    // constant pool. This is a cheap filter before any ASM parsing.
                    String text = new String(bytes, StandardCharsets.ISO_8859_1);
                    if (rRef != null && text.contains(rRef)) {
                        usesR = true;
                    }
                    // Only classes that name android/support/ are parsed and rewritten; all other
                    // entries are copied byte for byte.
                    if (text.contains("android/support/")) {
                        bytes = remap(bytes);
                    }
                    // Runs after remap, so the patch is applied to the already remapped bytes.
                    if (name.equals("com/alibaba/android/arouter/core/LogisticsCenter.class")) {
                        bytes = addAutoRegister(bytes, routeClasses);
                    }
                }
                Path out = classes.resolve(name);
                Files.createDirectories(out.getParent());
                Files.write(out, bytes);
            }
        }
        return usesR;
    }

    static byte[] remap(byte[] bytes) {
        ClassReader reader = new ClassReader(bytes);
        // Flags 0: frames and max stack are kept as read, since renaming changes no stack shapes.
        ClassWriter writer = new ClassWriter(0);
        reader.accept(new ClassRemapper(writer, new SimpleRemapper(SUPPORT_TO_ANDROIDX) {
            @Override
            public String map(String key) {
                String mapped = super.map(key);
                // An inner class of a listed class keeps its suffix, e.g.
                // android/support/v7/widget/RecyclerView$Adapter becomes
                // androidx/recyclerview/widget/RecyclerView$Adapter. inner > 0 ignores a leading
                // $.
                int inner = key.indexOf('$');
                if (mapped == null && inner > 0 && super.map(key.substring(0, inner)) != null) {
                    return super.map(key.substring(0, inner)) + key.substring(inner);
                }
                // Checked only when there is no exact entry. For example,
                // android/support/annotation/NonNull becomes androidx/annotation/NonNull.
                if (mapped == null && key.startsWith("android/support/annotation/")) {
                    return "androidx/annotation/" + key.substring("android/support/annotation/".length());
                }
                return mapped;
            }
        }), 0);
        return writer.toByteArray();
    }

    /** What ARouter's Gradle auto-register step does: loadRouterMap() registers each route class by name. */
    static byte[] addAutoRegister(byte[] bytes, List<String> routeClasses) {
        ClassReader reader = new ClassReader(bytes);
        // COMPUTE_MAXS, because each inserted ldc pushes a value that may exceed the recorded max
        // stack. Frames need no recomputing because the inserted code has no branches.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, ex);
                // Only loadRouterMap is changed; every other method passes through as read.
                if (!name.equals("loadRouterMap")) {
                    return mv;
                }
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitInsn(int opcode) {
                        // The calls go before each void return, in list order. A method with
                        // several returns gets the full set of calls before each one.
                        if (opcode == Opcodes.RETURN) {
                            for (String route : routeClasses) {
                                super.visitLdcInsn(route);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, "com/alibaba/android/arouter/core/LogisticsCenter",
                                        "register", "(Ljava/lang/String;)V", false);
                            }
                        }
                        super.visitInsn(opcode);
                    }
                };
            }
        }, 0);
        return writer.toByteArray();
    }

    /** aapt v1 rejects a few newer resource forms; rewrite them in the unpacked copies. */
    static void fixResources(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : files) {
            String text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
            String fixed;
            // The folder name decides the kind: values, values-v21 and the like hold declarations;
            // other folders hold layouts and similar files.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                // <id name="x"/> becomes <item type="id" name="x"/>. format is stripped from
                // redeclared android: attrs, with format either after or before name.
                fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1");
            } else {
                // Outside values, "@id/ becomes "@+id/, so aapt creates the id even when no values
                // file declares it.
                fixed = text.replace("\"@id/", "\"@+id/");
            }
            // Unchanged files are not rewritten, so their timestamps stay as unpacked.
            if (!fixed.equals(text)) {
                Files.write(f, fixed.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    static void runAapt(Path target, Path genR, List<String> resDirs, Set<String> extraPackages) throws Exception {
        // -m places R.java under its package folders in -J. --auto-add-overlay lets the library
        // folders add new resources. aapt prefers the first -S that has a resource, so the app's
        // res wins.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"));
        for (String r : resDirs) {
            cmd.add("-S");
            cmd.add(r);
        }
        cmd.addAll(Arrays.asList("-I", FRAMEWORK, "-J", genR.toString(), "-F", target.resolve("resources.ap_").toString()));
        if (!extraPackages.isEmpty()) {
            cmd.add("--extra-packages");
            // The list is colon-separated; the TreeSet keeps it sorted and free of duplicates.
            cmd.add(String.join(":", extraPackages));
        }
        // inheritIO sends aapt's messages to the build log; a non-zero exit fails the build.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipFile z = new ZipFile(zip.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                Path out = dir.resolve(e.getName()).normalize();
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                    continue;
                }
                // A file entry may come before its folder's entry, or have no folder entry at all.
                Files.createDirectories(out.getParent());
                try (InputStream in = z.getInputStream(e)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parent, so each folder is empty when it is
            // deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }
}
