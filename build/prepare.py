#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for (run by exec-maven-plugin in generate-sources).

1. Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes.jar and
   libs/*.jar into target/classes (target/test-classes for androidx.test), their res/ and R.txt
   into target/aar-res, patched where Debian's aapt 1 cannot read what aapt2 accepts.
2. Runs aapt over src/main/res and the libraries' res: the resource APK for Robolectric and the
   merged R.txt.
3. Writes the R classes: the app's own packages get every merged symbol (and R2, ButterKnife's
   copy, where the code names it); each library gets its own R.txt's symbols with the merged ids.
4. Lays target/gen-src: src/main/java less build-excludes.txt, stubs/ and the R classes.
5. Writes com/android/tools/test_config.properties for Robolectric's binary resource mode.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.dornerio.tbapp"
OWN_R_PACKAGES = [APP_PACKAGE] + ["com.dornerio.caapp"] + [APP_PACKAGE + "." + p for p in (
    "test", "ui", "select", "base_doubt", "base_question", "resource_module", "scholarship_module",
    "payment", "onboarding", "login", "doubt", "ca_module", "base_tb_super", "base_study_module",
    "base_course")]
# ButterKnife's R2 (constant ids for annotations) is the same class as R here.
R2_PACKAGES = [APP_PACKAGE + ".base_question"]
# Support-library 28 resources clash with AndroidX ones; their classes are kept.
SKIP_RES = ("com/android/support/",)


def unpack_aars():
    libs = []
    aar_dir = os.path.join(TARGET, "aars")
    for dirpath, _, files in sorted(os.walk(aar_dir)):
        for f in sorted(files):
            if not f.endswith(".aar"):
                continue
            path = os.path.join(dirpath, f)
            rel = os.path.relpath(path, aar_dir)
            name = f[:-4]
            out_classes = os.path.join(TARGET, "test-classes" if rel.startswith("androidx/test/") else "classes")
            res_out = os.path.join(TARGET, "aar-res", name)
            stamp = os.path.join(TARGET, "aar-res", name + ".done")
            with zipfile.ZipFile(path) as z:
                manifest = z.read("AndroidManifest.xml").decode()
                package = re.search(r'package="([^"]+)"', manifest).group(1)
                if not os.path.exists(stamp):
                    for entry in z.namelist():
                        if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                            extract_jar(z.read(entry), out_classes)
                        elif entry.startswith("res/") and not entry.endswith("/") and not rel.startswith(SKIP_RES):
                            target = os.path.join(res_out, entry)
                            os.makedirs(os.path.dirname(target), exist_ok=True)
                            with open(target, "wb") as o:
                                o.write(z.read(entry))
                        elif entry == "R.txt":
                            os.makedirs(res_out, exist_ok=True)
                            with open(os.path.join(res_out, "R.txt"), "wb") as o:
                                o.write(z.read(entry))
                    os.makedirs(os.path.dirname(stamp), exist_ok=True)
                    open(stamp, "w").close()
            libs.append((name, package, res_out))
    return libs


def extract_jar(data, out):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as j:
        for entry in j.namelist():
            if entry.endswith((".class", ".kotlin_module")):
                j.extract(entry, out)


MAX_API = 29  # framework-res.apk that aapt 1 links against


def patch_library_res(libs):
    """Rewrites the libraries' res into target/aar-res-patched so that aapt 1 reads it."""
    out_root = os.path.join(TARGET, "aar-res-patched")
    stamp = out_root + ".done"
    dirs = []
    macros = {}
    for name, _, res_out in libs:
        res = os.path.join(res_out, "res")
        if os.path.isdir(res):
            dirs.append((name, res))
            for dirpath, _, files in os.walk(res):
                for f in files:
                    if f.endswith(".xml") and os.path.basename(dirpath).startswith("values"):
                        text = open(os.path.join(dirpath, f), encoding="utf-8").read()
                        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                            macros[m.group(1)] = m.group(2).strip()
    result = [os.path.join(out_root, name) for name, _ in dirs]
    if os.path.exists(stamp):
        return result

    def expand(value, depth=0):
        return re.sub(r"@macro/([A-Za-z0-9_.]+)",
                      lambda m: expand(macros[m.group(1)], depth + 1) if depth < 10 else m.group(0), value)

    shutil.rmtree(out_root, ignore_errors=True)
    for name, res in dirs:
        for dirpath, _, files in os.walk(res):
            folder = os.path.basename(dirpath)
            api = re.search(r"-v(\d+)$", folder)
            if api and int(api.group(1)) > MAX_API:
                continue
            for f in files:
                src = os.path.join(dirpath, f)
                dst = os.path.join(out_root, name, os.path.relpath(src, res))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                if not f.endswith(".xml"):
                    shutil.copy(src, dst)
                    continue
                text = open(src, encoding="utf-8").read()
                if folder.startswith("values"):
                    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
                    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
                    text = re.sub(r'<attr\b[^>]*name="android:[^>]*>', lambda a: re.sub(r'\s+format="[^"]*"', "", a.group(0)), text)
                    text = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe_styleable, text,
                                  flags=re.S)
                    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
                    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)
                else:
                    text = text.replace('"@id/', '"@+id/')
                    text = re.sub(r'\s*android:lStar="[^"]*"', "", text)
                text = expand(text)
                with open(dst, "w", encoding="utf-8") as o:
                    o.write(text)
    open(stamp, "w").close()
    return result


def dedupe_styleable(m):
    seen = set()

    def one(a):
        key = a.group(1)
        if key in seen:
            return ""
        seen.add(key)
        return a.group(0)

    return re.sub(r'<attr\b[^>]*?name="([^"]+)"[^>]*?(?:/>|(?<!/)>.*?</attr>)', one, m.group(0), flags=re.S)


def run_aapt(lib_res_dirs):
    out = os.path.join(TARGET, "android")
    os.makedirs(out, exist_ok=True)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"),
           "-I", FRAMEWORK, "-F", os.path.join(out, "resources.ap_"),
           "--output-text-symbols", out, "-m", "-J", out,
           "-S", os.path.join(ROOT, "src/main/res")]
    for d in lib_res_dirs:
        cmd += ["-S", d]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("aapt failed")
    return os.path.join(out, "R.txt")


def read_rtxt(path):
    """[(javatype, type, name, value)] from an R.txt."""
    rows = []
    for line in open(path, encoding="utf-8"):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4:
            rows.append(tuple(parts))
    return rows


def write_r(package, rows, gen, class_name="R"):
    by_type = {}
    for jt, ty, name, value in rows:
        by_type.setdefault(ty, []).append((jt, name, value))
    lines = ["package %s;" % package, "", "public final class %s {" % class_name]
    for ty in sorted(by_type):
        lines.append("  public static final class %s {" % ty)
        for jt, name, value in by_type[ty]:
            lines.append("    public static final %s %s = %s;" % (jt, name, value.replace("{ ", "{").replace(" }", "}") if jt == "int[]" else value))
        lines.append("  }")
    lines.append("}")
    path = os.path.join(gen, *package.split("."), class_name + ".java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as o:
        o.write("\n".join(lines) + "\n")


def library_rows(lib_rtxt, merged):
    """The library's own symbols with the merged ids. An AAR's R.txt holds 0x0 (or, in older AARs, its own
    build's 0x7f ids) for its own ids and
    the framework's ids for android attrs; its styleables are rebuilt in merged id order."""
    ids = {(ty, name): value for jt, ty, name, value in merged if jt == "int"}
    lib = read_rtxt(lib_rtxt)
    arrays = {}  # styleable -> [value per old index]
    current = None
    for jt, ty, name, value in lib:
        if jt == "int[]":
            current = name
            arrays[name] = [v.strip() for v in value.strip("{} ").split(",") if v.strip()]
        elif ty == "styleable" and current and name.startswith(current + "_"):
            old = arrays[current]
            i = int(value)
            if int(old[i], 16) == 0 or int(old[i], 16) >= 0x7f000000:  # own attr: take its merged id
                old[i] = ids.get(("attr", name[len(current) + 1:]), "0x0")
    new_index = {}
    rows = []
    current = None
    for jt, ty, name, value in lib:
        if jt == "int[]":
            current = name
            old = arrays[name]
            order = sorted(range(len(old)), key=lambda i: int(old[i], 16))
            new_index[name] = [order.index(i) for i in range(len(old))]
            rows.append((jt, ty, name, "{ " + ", ".join(old[i] for i in order) + " }"))
        elif ty == "styleable":
            rows.append((jt, ty, name, str(new_index[current][int(value)])))
        else:
            rows.append((jt, ty, name, ids.get((ty, name), "0")))
    return rows


def lay_sources(gen):
    excludes = set()
    path = os.path.join(ROOT, "build-excludes.txt")
    if os.path.exists(path):
        for line in open(path):
            line = line.strip()
            if line and not line.startswith("#"):
                excludes.add(line)
    for root_name in ("src/main/java", "stubs"):
        base = os.path.join(ROOT, root_name)
        for dirpath, _, files in os.walk(base):
            for f in files:
                if not f.endswith((".java", ".kt")):
                    continue
                src = os.path.join(dirpath, f)
                rel = os.path.relpath(src, ROOT)
                if rel in excludes:
                    continue
                dst = os.path.join(gen, os.path.relpath(src, base))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                os.symlink(src, dst)


def main():
    libs = unpack_aars()
    lib_res = patch_library_res(libs)
    merged_path = run_aapt(lib_res)
    merged = read_rtxt(merged_path)
    gen = os.path.join(TARGET, "gen-src")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    for package in OWN_R_PACKAGES:
        write_r(package, merged, gen)
    for package in R2_PACKAGES:
        write_r(package, merged, gen, "R2")
    done = set(OWN_R_PACKAGES)
    for name, package, res_out in libs:
        rtxt = os.path.join(res_out, "R.txt")
        if package in done or not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        done.add(package)
        write_r(package, library_rows(rtxt, merged), gen)
    lay_sources(gen)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as o:
        o.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src/main/AndroidManifest.xml"))
        o.write("android_resource_apk=%s\n" % os.path.join(TARGET, "android", "resources.ap_"))
        o.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main()
