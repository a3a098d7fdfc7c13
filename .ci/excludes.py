#!/usr/bin/env python3
"""Finds which files of src/main/java compile with what the build has, and writes the rest as the
compiler's excludes (pom.xml) and as the README's "Left out of the build" list.

Run from the project root after `mvn -B -q generate-sources` (AARs unpacked, R generated):
    python3 .ci/excludes.py          # rewrite pom.xml and README.md
    python3 .ci/excludes.py --check  # only say whether they are current (exit 1 if not)
    python3 .ci/excludes.py --errors F  # also write javac's errors for all of src/main/java to F
It compiles src/main/java with stubs/java and the generated sources, drops every file javac reports
an error in, and repeats until the rest compiles. An error in stubs/java or generated code stops it.
"""
import glob, os, re, subprocess, sys, tempfile

SRC = "src/main/java"
PKG = "com/jd/lib/productdetail"
# folders that hold a generated R.java: never excluded as a whole
R_DIRS = {PKG, PKG + "/core", PKG + "/business/commonbusiness"}
# why a left-out file waits, by folder (longest match wins): the issue that brings it in
REASONS = [
    ("", "needs platform stand-ins, own classes and resources (issues 3-6); then issue 12"),
    (PKG + "/MainActivity.java", "the launcher: issue 7, after issues 3-6"),
    (PKG + "/PDApplication.java", "the application: issue 7, after issues 3-6"),
    (PKG + "/ProductDetailActivity.java", "the product page: issue 7, after issues 3-6"),
    (PKG + "/navigation", "start path: issue 7, after issues 3-6"),
    (PKG + "/fragment", "product page: issue 7 / 9, after issues 3-6"),
    (PKG + "/presenter", "product page presenter and actions: issues 7 / 9"),
    (PKG + "/holder", "product page holders and actions: issues 7 / 9"),
    (PKG + "/page", "product page pages and layers: issue 9"),
    (PKG + "/view", "product page views and layers: issue 9"),
    (PKG + "/recommend", "recommend page: issue 9"),
    (PKG + "/floor", "floors: issue 8 (registered) / 12 (older generations)"),
    (PKG + "/core/floor", "floor base: issues 5 / 8"),
    (PKG + "/business", "older floor generation: issue 12"),
    (PKG + "/adapter", "older floor generation: issue 12"),
    (PKG + "/comment", "comments: issue 10"),
    (PKG + "/core/comment", "comment entities and views: issues 4 / 10"),
    (PKG + "/giftshopping", "gift shopping: issue 11"),
    (PKG + "/ProductPacksListActivity.java", "packs list: issue 11"),
    (PKG + "/PDTakeCouponActivity.java", "take coupon: issue 11"),
    (PKG + "/PDNoPayPinActivity.java", "no-pay-pin: issue 11"),
    (PKG + "/entity", "data classes: issue 4"),
    (PKG + "/engine", "data classes: issue 4"),
    (PKG + "/core/entitys", "data classes: issue 4"),
    (PKG + "/core", "own framework classes: issue 5"),
]


def classpath():
    cp = "target/classpath.txt"
    if not os.path.exists(cp):
        subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.outputFile=" + cp],
                       check=True)
    jars = [j for j in open(cp).read().strip().split(os.pathsep) if j.endswith(".jar")]
    jars += glob.glob("target/aar/x/main/*/classes.jar") + glob.glob("target/aar/x/main/*/libs/*.jar")
    return os.pathsep.join(jars)


def javac(files, cp):
    with tempfile.TemporaryDirectory() as out, tempfile.NamedTemporaryFile("w", suffix=".txt") as args:
        args.write("\n".join(files))
        args.flush()
        r = subprocess.run(["javac", "-nowarn", "-proc:none", "-encoding", "UTF-8", "--release", "17",
                            "-Xmaxerrs", "1000000", "-cp", cp, "-d", out, "@" + args.name],
                           capture_output=True, text=True)
    bad = set(re.findall(r"^(\S+\.java):\d+: error:", r.stdout + r.stderr, re.M))
    return r.returncode, bad, r.stdout + r.stderr


def compiling_set():
    cp = classpath()
    fixed = sorted(glob.glob("stubs/java/**/*.java", recursive=True)
                   + glob.glob("target/generated-sources/**/*.java", recursive=True))
    cand = set(glob.glob(SRC + "/**/*.java", recursive=True))
    first = True
    while True:
        rc, bad, text = javac(fixed + sorted(cand), cp)
        if first and "--errors" in sys.argv:
            open(sys.argv[sys.argv.index("--errors") + 1], "w").write(text)
        first = False
        if rc == 0:
            return cand
        own = {b for b in bad if b in cand}
        if not own:
            sys.stderr.write(text[-6000:])
            sys.exit("excludes: errors outside src/main/java (stubs or generated code)")
        cand -= own


def patterns(excluded):
    """Folder patterns where a whole folder (and no R folder under it) waits, else single files."""
    rel = {f[len(SRC) + 1:] for f in excluded}
    all_files = {f[len(SRC) + 1:] for f in glob.glob(SRC + "/**/*.java", recursive=True)}
    out = []

    def walk(d):
        inside = [f for f in all_files if f.startswith(d + "/")]
        if not any(f in rel for f in inside):
            return
        if all(f in rel for f in inside) and not any(r == d or r.startswith(d + "/") for r in R_DIRS):
            out.append(d + "/**")
            return
        subdirs = sorted({d + "/" + f[len(d) + 1:].split("/")[0] for f in inside if "/" in f[len(d) + 1:]})
        for f in sorted(f for f in inside if "/" not in f[len(d) + 1:] and f in rel):
            out.append(f)
        for s in subdirs:
            walk(s)

    walk("com")
    return out


def reason(p):
    best = max((r for r in REASONS if p.startswith(r[0])), key=lambda r: len(r[0]))
    return best[1]


def render(pats):
    pom = "".join("            <exclude>%s</exclude>\n" % p for p in pats)
    readme = "".join("- `%s`: %s\n" % (p[len(PKG) + 1:] if p.startswith(PKG + "/") else p, reason(p))
                     for p in pats)
    return pom, readme or "(none)\n"


def splice(path, begin, end, body):
    text = open(path, encoding="utf-8").read()
    i, j = text.index(begin) + len(begin), text.index(end)
    start = text.rfind("\n", 0, j) + 1
    return text, text[:i] + "\n" + body + text[start:]


def main():
    excluded = set(glob.glob(SRC + "/**/*.java", recursive=True)) - compiling_set()
    pom, readme = render(patterns(excluded))
    changed = False
    for path, b, e, body in (("pom.xml", "<!-- EXCLUDES-BEGIN -->", "<!-- EXCLUDES-END -->", pom),
                             ("README.md", "<!-- LEFT-OUT-BEGIN -->", "<!-- LEFT-OUT-END -->", readme)):
        old, new = splice(path, b, e, body)
        if old != new:
            changed = True
            if "--check" not in sys.argv:
                open(path, "w", encoding="utf-8").write(new)
    n = len(glob.glob(SRC + "/**/*.java", recursive=True))
    print("excludes: %d of %d files compile, %d left out%s" % (n - len(excluded), n, len(excluded),
          " (pom.xml / README.md not current)" if changed and "--check" in sys.argv else ""))
    sys.exit(1 if changed and "--check" in sys.argv else 0)


if __name__ == "__main__":
    main()
