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
# why a left-out file waits, by folder (longest match wins)
REASONS = [
    ("", "needs platform stand-ins, own classes and resources"),
    (PKG + "/MainActivity.java", "the launcher"),
    (PKG + "/PDApplication.java", "the application"),
    (PKG + "/ProductDetailActivity.java", "the product page"),
    (PKG + "/navigation", "start path"),
    (PKG + "/fragment", "product page"),
    (PKG + "/presenter", "product page presenter and actions"),
    (PKG + "/holder", "product page holders and actions"),
    (PKG + "/page", "product page pages and layers"),
    (PKG + "/view", "product page views and layers"),
    (PKG + "/recommend", "recommend page"),
    (PKG + "/floor", "floors"),
    (PKG + "/core/floor", "floor base"),
    (PKG + "/business", "older floor generation"),
    (PKG + "/comment", "comments"),
    (PKG + "/core/comment", "comment entities and views"),
    (PKG + "/giftshopping", "gift shopping"),
    (PKG + "/ProductPacksListActivity.java", "packs list"),
    (PKG + "/PDTakeCouponActivity.java", "take coupon"),
    (PKG + "/PDNoPayPinActivity.java", "no-pay-pin"),
    (PKG + "/entity", "data classes"),
    (PKG + "/engine", "data classes"),
    (PKG + "/core/entitys", "data classes"),
    (PKG + "/core", "own framework classes"),
    # why each older-generation file stays out
    (PKG + "/adapter", "older copies of presenter/adapter's pager adapters: BusinessPagerAdapter needs the missing view/PDBusinessItemView; RecommendPagerAdapter is the second copy of presenter/adapter/RecommendPagerAdapter and reads the older entity/ProductDetailEntity"),
    (PKG + "/entity/ProductDetailEntity.java", "second copy of ProductDetailEntity (core/entitys/ProductDetailEntity is built); needs the missing core/CdnImageReporter and parses JSONObjectProxy where the built entities take JDJSONObject"),
    (PKG + "/floor/FloorAdapter.java", "adapter over floor/FloorBuilder (left out); comes with it"),
    (PKG + "/floor/FloorBuilder.java", "older floor builder (FloorEntity floors): nothing calls it (FloorRegistry builds the page); needs the missing core/floor/FloorRecycleViewAdapter and older template members (hasTemplateByType, mSpecialBusiness, int floor types)"),
    (PKG + "/floor/businessfloors/BusinessPreferenceFloor.java", "unregistered (FloorRegistry names no key for it): needs its missing split-out click and attach tasks (obfuscated bh, bi, bj)"),
    (PKG + "/floor/businessfloors/BusinessWanJiaPromotionFloor.java", "unregistered: needs the missing view/business/WareBusinessWanJiaPromotionItemView"),
    (PKG + "/floor/businessfloors/BusinessWanJiaPurchaseLimitFloor.java", "unregistered: needs the missing view/layout/LayoutChangeWatcher and PurchaseCountListener"),
    (PKG + "/floor/businessfloors/VideoCompletionListener.java", "nothing creates it (the built CommentFloorHolder plays comment videos through CommentVideoPlayListener); needs holder members it lacks (videoItems, videoIndex, isVideoPaused, startVideo, onAllVideosPlayed)"),
    (PKG + "/floor/floors/ArMakeupClickListener.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/CenterAnimationRunnable.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/Click3DListener.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/DefaultImageLoadingListener.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/ImageClickListener.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/ImageHolderClickListener.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/ImageLoadingListener.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/ImageReportListener.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/PDAccessoryFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs the missing AccessoryDecoration, AccessoryRefreshListener, AccessoryTitleClickListener, and passes effectiveCatList, which the built entity holds as a String, where AccessoryRecyclerAdapter's constructor takes the item list"),
    (PKG + "/floor/floors/PDBusinessFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs BusinessPagerAdapter (left out), four missing split-out tasks and older entity members (mBusinessData, mSpecialBusiness)"),
    (PKG + "/floor/floors/PDCommentFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs the missing CommentVideoPlayerListener and four split-out tasks, another PDACommentVideoItemView.bindData2View and a handlerEvent(LayerDismissEvent) in its base"),
    (PKG + "/floor/floors/PDInfoPriceFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs the missing CommentPicBrowser.launchBigPic and seven split-out video/image tasks"),
    (PKG + "/floor/floors/PDJDBookAuthorFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs the missing PlayTimeClickListener (talk to the author after login; nothing names its target)"),
    (PKG + "/floor/floors/PDServiceIconListBaseFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs the missing lazy-loading service icon adapter (obfuscated presenter.adapter.n: icon list, a(int) loads from a row, b() pauses; the built ServiceIconAdapter lists ProductDetailService rows without that) and an import of View.OnClickListener"),
    (PKG + "/floor/floors/PDServiceIconListFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; extends floors/PDServiceIconListBaseFloor (left out); needs the missing ServiceIconRowNumListener"),
    (PKG + "/floor/floors/PDShopImFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs the older ProductDetailEntity.ShopInfo and the missing ShopNamePaddingTask"),
    (PKG + "/floor/floors/PDTopImageFloor.java", "older top image floor (BaseFloor<P> generation): nothing creates it, bpMainImage shows businessfloors/BusinessTopImageFloor; needs a generic core/floor/BaseFloor<P> (the built BaseFloor takes none) and floor/presenter + floor/ui (left out)"),
    (PKG + "/floor/floors/PaperBookClickListener.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/PdCommentFloorContainer.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs the missing PdCommentCardView and PdCommentOldView"),
    (PKG + "/floor/floors/PlayCallback.java", "split out of floors/PDTopImageFloor (left out); also needs the missing video URL request (obfuscated core.d.s)"),
    (PKG + "/floor/floors/PlayClickListener.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/RetryClickListener.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/Rotate3dLoadListener.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/Rotate3dLoadRunnable.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/ShowFailedRunnable.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/ShowImageRunnable.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/TryClothesClickListener.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/topimagefloor/PDTopImageFloor.java", "second copy of the top image floor (floors/PDTopImageFloor is the older one; bpMainImage shows businessfloors/BusinessTopImageFloor): unregistered; needs TopImageContract, TopImageAdapter, the Top* video/mark components, PDCommonDimens and a dozen split-out tasks"),
    (PKG + "/floor/jxfloors/JXPromotionFloor.java", "older JX floor: nothing creates it; calls floors/PDPromotionFloor through an older constructor (Context, ProductDetailEntity, int) and styles gift views (mShowGiftImg, mShowLayout) that floor lacks"),
    (PKG + "/floor/jxfloors/JXServiceIconFloor.java", "older JX floor: nothing creates it; extends floors/PDServiceIconListBaseFloor (left out)"),
    (PKG + "/floor/jxfloors/JXTopImageFloor.java", "second copy of the JX top image floor (floors/JXTopImageFloor is built); extends topimagefloor/PDTopImageFloor (left out)"),
    (PKG + "/floor/presenter", "presenter of floors/PDTopImageFloor (left out); extends obfuscated core.e.c, an MVP base the build lacks (floor/FloorPresenter has another shape)"),
    (PKG + "/floor/ui", "view interface of floors/PDTopImageFloor (left out); extends obfuscated core.e.b, which the build lacks"),
    (PKG + "/presenter/adapter/BusinessPagerAdapter.java", "second copy of adapter/BusinessPagerAdapter; both need the missing view/PDBusinessItemView and serve only PDBusinessView/PDBusinessFloor (left out)"),
    (PKG + "/recommend/RecommendShopClickListener.java", "second copy of recommend/PdShopClickListener (the built one the recommend adapter sets)"),
    (PKG + "/view/AddCarClickListener.java", "listener of the missing view/PDStyleSizeView, a car-model size layer not written: it would also need the missing PDStyleColorSizeView, a car size request and a car view (resetMyCar); nothing else uses it"),
    (PKG + "/view/CarItemClickListener.java", "listener of the missing view/PDStyleSizeView, a car-model size layer not written: it would also need the missing PDStyleColorSizeView, a car size request and a car view (resetMyCar); nothing else uses it"),
    (PKG + "/view/CarManagerClickListener.java", "listener of the missing view/PDStyleSizeView, a car-model size layer not written: it would also need the missing PDStyleColorSizeView, a car size request and a car view (resetMyCar); nothing else uses it"),
    (PKG + "/view/GiftClickListener.java", "listener of the missing view/PDStyleSizeView, a car-model size layer not written: it would also need the missing PDStyleColorSizeView, a car size request and a car view (resetMyCar); nothing else uses it"),
    (PKG + "/view/LoginSuccessRunnable.java", "runnable of view/AddCarClickListener (left out); comes with it"),
    (PKG + "/view/PDBusinessView.java", "older view (PDBaseLinearView product page): nothing shows it; reads JSONObject where the entity holds JDJSONObject; wants BusinessPagerAdapter (left out)"),
    (PKG + "/view/PDChangeSkinView.java", "older view (PDBaseLinearView product page): nothing shows it; needs the missing engine/request/SkinDownloader"),
    (PKG + "/view/PDStyleInfoViewB.java", "older view (PDBaseLinearView product page): nothing shows it; reads the older entity/ProductDetailEntity (left out) and needs the missing utils/PriceFormatter and StyleExplainPopWindowcAPI"),
    (PKG + "/view/PDTopImageView.java", "older view (PDBaseLinearView product page): nothing shows it; needs the missing engine/request/VideoUrlRequest"),
    (PKG + "/view/business/BusinessPreferenceLayerView.java", "older layer of BusinessPreferenceFloor (left out): needs the missing preference coupon adapter (obfuscated e.a.h) and coupon view interface (core.base.a.f) over grouped List<Object>"),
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
