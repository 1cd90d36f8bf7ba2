import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * ARouter's two build steps, for a Maven build without Gradle: what arouter-compiler (run by
 * annotationProcessor/kapt) and the arouter-register Gradle plugin do. Runs after kotlinc and
 * javac (process-classes) as a single-file source program: java ARouterTables.java key=value ...
 * -cp CLASSPATH.
 *
 * <ol>
 *   <li>Route tables: runs arouter-compiler's RouteProcessor and InterceptorProcessor in javac
 *       over every class in classes= that carries @Route or @Interceptor, given to javac by class
 *       name, so that the Kotlin classes are seen as well as the Java ones (one run: the group
 *       tables of both go into one ARouter$$Group$$name). AutowiredProcessor is not run: the
 *       $$ARouter$$Autowired helpers are in the sources. Module name: module=. The processor is
 *       jetified as Gradle's Jetifier does (its "android.support.v4.app.Fragment" becomes the
 *       AndroidX Fragment; 1.5.2 fails when that class is missing).
 *   <li>Loading: ARouter's LogisticsCenter.init finds the tables by scanning the APK's dex
 *       files, which a JVM has not. The register plugin instead rewrites
 *       LogisticsCenter.loadRouterMap() to call register("...") for each Root, Providers and
 *       Interceptors table in com.alibaba.android.arouter.routes; this does the same to the
 *       LogisticsCenter.class that tools/AndroidRes.java unpacked from arouter-api into classes=.
 * </ol>
 */
public class ARouterTables {
  private static final String ROUTES = "com/alibaba/android/arouter/routes/";
  private static final Pattern DEP = Pattern.compile(
      "<dependency>\\s*<groupId>([^<]+)</groupId>\\s*<artifactId>([^<]+)</artifactId>\\s*"
          + "<version>([^<]+)</version>");

  public static void main(String[] argv) throws Exception {
    Map<String, String> args = new HashMap<>();
    for (int i = 0; i < argv.length; i++) {
      if (argv[i].equals("-cp")) args.put("cp", argv[++i]);
      else args.put(argv[i].substring(0, argv[i].indexOf('=')), argv[i].substring(argv[i].indexOf('=') + 1));
    }
    Path classes = Paths.get(args.get("classes"));
    List<String> annotated = new ArrayList<>();
    try (Stream<Path> s = Files.walk(classes)) {
      for (Path f : (Iterable<Path>) s::iterator) {
        String name = classes.relativize(f).toString().replace('\\', '/');
        if (!name.endsWith(".class") || name.startsWith("com/alibaba/android/arouter/")) continue;
        String text = new String(Files.readAllBytes(f), StandardCharsets.ISO_8859_1);
        if (text.contains("Lcom/alibaba/android/arouter/facade/annotation/Route;")
            || text.contains("Lcom/alibaba/android/arouter/facade/annotation/Interceptor;")) {
          annotated.add(name.substring(0, name.length() - 6).replace('/', '.').replace('$', '.'));
        }
      }
    }
    if (!annotated.isEmpty()) runProcessors(args, classes, annotated);

    List<String> tables = new ArrayList<>();
    Path routes = classes.resolve(ROUTES);
    if (Files.isDirectory(routes)) {
      try (Stream<Path> s = Files.list(routes)) {
        s.map(p -> p.getFileName().toString())
            .filter(n -> n.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$\\w+\\.class"))
            .sorted()
            .forEach(n -> tables.add((ROUTES + n.substring(0, n.length() - 6)).replace('/', '.')));
      }
    }
    Path center = classes.resolve("com/alibaba/android/arouter/core/LogisticsCenter.class");
    Files.write(center, injectRegister(Files.readAllBytes(center), tables));
    System.out.println("[arouter] " + annotated.size() + " annotated classes; registered " + tables);
  }

  /** javac -processor Route,Interceptor over the annotated classes; tables into classes. */
  private static void runProcessors(Map<String, String> args, Path classes, List<String> names)
      throws IOException {
    Path work = Paths.get(args.get("work"));
    Path gen = Paths.get(args.get("gen"));
    Files.createDirectories(gen);
    Path repo = Paths.get(args.get("repo"));
    String[] gav = args.get("processor").split(":");
    Path processorPom = artifact(repo, gav[0], gav[1], gav[2], "pom");
    Path jar = artifact(repo, gav[0], gav[1], gav[2], "jar");
    Path jetified = work.resolve("arouter-compiler");
    try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        if (e.isDirectory()) continue;
        Path out = jetified.resolve(e.getName());
        Files.createDirectories(out.getParent());
        byte[] b = zin.readAllBytes();
        Files.write(out, e.getName().endsWith(".class")
            ? rewriteUtf8(b, "android.support.v4.app.Fragment", "androidx.fragment.app.Fragment") : b);
      }
    }
    // the processor's own dependencies, from its POM, in the same local repository
    StringBuilder processorPath = new StringBuilder(jetified.toString());
    Matcher m = DEP.matcher(Files.readString(processorPom));
    while (m.find()) {
      processorPath.append(java.io.File.pathSeparator)
          .append(artifact(repo, m.group(1), m.group(2), m.group(3), "jar"));
    }
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    List<String> options = List.of(
        "-processor", "com.alibaba.android.arouter.compiler.processor.RouteProcessor,"
            + "com.alibaba.android.arouter.compiler.processor.InterceptorProcessor",
        "-processorpath", processorPath.toString(),
        "-AAROUTER_MODULE_NAME=" + args.getOrDefault("module", "app"),
        "-classpath", classes + java.io.File.pathSeparator + args.get("cp"),
        "-d", classes.toString(), "-s", gen.toString(), "-nowarn", "-encoding", "UTF-8");
    try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
      // InterceptorProcessor checks getInterfaces().contains(IInterceptor); javac gives a class
      // read from a .class file its erased interface types, so the check fails there: an
      // interceptor goes in as its source (target/included-sources) instead.
      List<String> classNames = new ArrayList<>(names);
      List<java.io.File> units = new ArrayList<>();
      Path sources = classes.getParent().resolve("included-sources");
      for (String n : names) {
        Path cls = classes.resolve(n.replace('.', '/') + ".class");
        Path src = sources.resolve(n.replace('.', '/') + ".java");
        if (Files.exists(cls) && Files.exists(src) && new String(Files.readAllBytes(cls), StandardCharsets.ISO_8859_1)
            .contains("Lcom/alibaba/android/arouter/facade/annotation/Interceptor;")) {
          classNames.remove(n);
          units.add(src.toFile());
        }
      }
      if (!javac.getTask(null, fm, null, options, classNames, fm.getJavaFileObjectsFromFiles(units)).call()) {
        throw new IllegalStateException("arouter-compiler failed on " + names);
      }
    }
  }

  private static Path artifact(Path repo, String g, String a, String v, String type) {
    Path p = repo.resolve(g.replace('.', '/')).resolve(a).resolve(v).resolve(a + "-" + v + "." + type);
    if (!Files.isRegularFile(p)) throw new IllegalStateException(p + " missing: mvn dependency:get -Dartifact=" + g + ":" + a + ":" + v);
    return p;
  }

  /** Replaces one CONSTANT_Utf8 value of a class file. */
  static byte[] rewriteUtf8(byte[] c, String from, String to) throws IOException {
    ClassFile cf = new ClassFile(c);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.write(c, 0, 10);
    for (int k = 1; k < cf.count; k++) {
      int at = cf.offsets[k];
      if (at == 0) continue;
      if (c[at] == 1 && from.equals(cf.utf8[k])) {
        out.writeByte(1);
        out.writeUTF(to);
      } else {
        out.write(c, at, cf.end(k) - at);
      }
    }
    out.write(c, cf.cpEnd, c.length - cf.cpEnd);
    return bytes.toByteArray();
  }

  /**
   * loadRouterMap() is "registerByPlugin = false; return"; it becomes "registerByPlugin =
   * false; register(table1); ...; return". Rebuilt from the first instruction each time, so a
   * second run over the same class does not repeat the calls.
   */
  static byte[] injectRegister(byte[] c, List<String> tables) throws IOException {
    ClassFile cf = new ClassFile(c);
    int count = cf.count;
    ByteArrayOutputStream pool = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(pool);
    int[] strings = new int[tables.size()];
    for (int i = 0; i < tables.size(); i++) {
      p.writeByte(1);
      p.writeUTF(tables.get(i));
      p.writeByte(8);
      p.writeShort(count);
      strings[i] = count + 1;
      count += 2;
    }
    p.writeByte(1);
    p.writeUTF("register");
    p.writeByte(1);
    p.writeUTF("(Ljava/lang/String;)V");
    p.writeByte(12);
    p.writeShort(count);
    p.writeShort(count + 1);
    p.writeByte(10);
    p.writeShort(cf.thisClass);
    p.writeShort(count + 2);
    int register = count + 3;
    count += 4;

    ByteArrayOutputStream code = new ByteArrayOutputStream();
    DataOutputStream k = new DataOutputStream(code);
    int at = cf.codeOf("loadRouterMap");
    if (c[at + 14] != 0x03 || (c[at + 15] & 0xff) != 0xb3) {
      throw new IllegalStateException("LogisticsCenter.loadRouterMap() is not what arouter-api 1.5.2 has");
    }
    k.write(c, at + 14, 4); // iconst_0; putstatic registerByPlugin
    for (int s : strings) {
      k.writeByte(0x13); // ldc_w
      k.writeShort(s);
      k.writeByte(0xb8); // invokestatic register
      k.writeShort(register);
    }
    k.writeByte(0xb1); // return
    int oldLength = 6 + ClassFile.u4(c, at + 2);

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.write(c, 0, 8);
    out.writeShort(count);
    out.write(c, 10, cf.cpEnd - 10);
    out.write(pool.toByteArray());
    out.write(c, cf.cpEnd, at - cf.cpEnd);
    out.write(c, at, 2); // "Code"
    out.writeInt(12 + code.size());
    out.writeShort(1); // max_stack
    out.writeShort(0); // max_locals
    out.writeInt(code.size());
    out.write(code.toByteArray());
    out.writeShort(0); // no exception table
    out.writeShort(0); // no attributes
    out.write(c, at + oldLength, c.length - at - oldLength);
    return bytes.toByteArray();
  }

  /** Just enough of a class file: its constant pool and where a method's Code attribute is. */
  static final class ClassFile {
    final byte[] c;
    final int count;
    final int[] offsets;
    final String[] utf8;
    final int cpEnd;
    final int thisClass;

    ClassFile(byte[] c) {
      this.c = c;
      count = u2(c, 8);
      offsets = new int[count + 1];
      utf8 = new String[count];
      int i = 10;
      for (int k = 1; k < count; k++) {
        offsets[k] = i;
        int tag = c[i] & 0xff;
        if (tag == 1) {
          utf8[k] = new String(c, i + 3, u2(c, i + 1), StandardCharsets.UTF_8);
          i += 3 + u2(c, i + 1);
        } else if (tag == 5 || tag == 6) {
          i += 9;
          k++;
        } else {
          i += (tag == 15) ? 4 : (tag == 7 || tag == 8 || tag == 16 || tag >= 19) ? 3 : 5;
        }
      }
      cpEnd = i;
      thisClass = u2(c, i + 2);
    }

    int end(int k) {
      for (int j = k + 1; j < count; j++) if (offsets[j] != 0) return offsets[j];
      return cpEnd;
    }

    /** Offset of the Code attribute (its name index) of the named method. */
    int codeOf(String method) {
      int i = cpEnd + 6;
      i += 2 + 2 * u2(c, i);
      for (int pass = 0; pass < 2; pass++) { // fields, then methods
        int n = u2(c, i);
        i += 2;
        for (int m = 0; m < n; m++) {
          String name = utf8[u2(c, i + 2)];
          int attrs = u2(c, i + 6);
          i += 8;
          for (int a = 0; a < attrs; a++) {
            if (pass == 1 && name.equals(method) && "Code".equals(utf8[u2(c, i)])) return i;
            i += 6 + u4(c, i + 2);
          }
        }
      }
      throw new IllegalStateException("no method " + method);
    }

    static int u2(byte[] c, int i) {
      return ((c[i] & 0xff) << 8) | (c[i + 1] & 0xff);
    }

    static int u4(byte[] c, int i) {
      return (u2(c, i) << 16) | u2(c, i + 2);
    }
  }
}
