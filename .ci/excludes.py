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
    (PKG + "/adapter", "older floor generation adapters: nothing registered uses them; they need the older views and entities"),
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
    # issue 12: why each older-generation file stays out
    (PKG + "/presenter/adapter/BusinessPagerAdapter.java", "older generation adapter: needs the missing PDBusinessItemView; its users (PDBusinessView, PDBusinessFloor) are left out"),
    (PKG + "/recommend/RecommendShopClickListener.java", "nothing creates it (the built PdInfoRecommendAdapter sets no shop listener); needs shopId/venderId on that adapter"),
    (PKG + "/view/AddCarClickListener.java", "listener of the missing PDStyleSizeView; comes with it"),
    (PKG + "/view/CarItemClickListener.java", "listener of the missing PDStyleSizeView; comes with it"),
    (PKG + "/view/CarManagerClickListener.java", "listener of the missing PDStyleSizeView; comes with it"),
    (PKG + "/view/GiftClickListener.java", "listener of the missing PDStyleSizeView; comes with it"),
    (PKG + "/view/LoginSuccessRunnable.java", "runnable of view/AddCarClickListener (left out); comes with it"),
    (PKG + "/view/PDBusinessView.java", "older view generation (PDBaseLinearView product page): no built screen shows it; parses with JSONObject where the entities take JDJSONObject; needs BusinessPagerAdapter"),
    (PKG + "/view/PDChangeSkinView.java", "older view generation (PDBaseLinearView product page): no built screen shows it; needs engine/request SkinDownloader"),
    (PKG + "/view/PDCommentItemVideoView.java", "older view generation (PDBaseLinearView product page): no built screen shows it; needs obfuscated helpers (i, j, n)"),
    (PKG + "/view/PDCommentItemView.java", "older view generation (PDBaseLinearView product page): no built screen shows it; needs obfuscated helpers (a.a, i, j)"),
    (PKG + "/view/PDCommentView.java", "older view generation (PDBaseLinearView product page): no built screen shows it; needs view/PDCommentItemView and PDCommentItemVideoView (left out)"),
    (PKG + "/view/PDCouponLayerView.java", "older view generation (PDBaseLinearView product page): no built screen shows it; needs CouponRcAdapter and a presenter with attachView/detachView"),
    (PKG + "/view/PDCouponView.java", "older view generation (PDBaseLinearView product page): no built screen shows it; needs view/PDCouponLayerView (left out)"),
    (PKG + "/view/PDInformationView.java", "older view generation (PDBaseLinearView product page): no built screen shows it; needs LoggedRunnable, BargainManager, mMainActivity and entity fields (hasChat, hasJimi)"),
    (PKG + "/view/PDInformationViewBargainRunnable.java", "split out of view/PDInformationView (left out); comes with it"),
    (PKG + "/view/PDInformationViewCountDownListener.java", "split out of view/PDInformationView (left out); comes with it"),
    (PKG + "/view/PDInformationViewImageListener.java", "split out of view/PDInformationView (left out); comes with it"),
    (PKG + "/view/PDInformationViewLongClickListener.java", "split out of view/PDInformationView (left out); comes with it"),
    (PKG + "/view/PDInformationViewNameRunnable.java", "split out of view/PDInformationView (left out); comes with it"),
    (PKG + "/view/PDInformationViewNotifyPriceRunnable.java", "split out of view/PDInformationView (left out); comes with it"),
    (PKG + "/view/PDInformationViewShowNameRunnable.java", "split out of view/PDInformationView (left out); comes with it"),
    (PKG + "/view/PDInformationViewSpanImageListener.java", "split out of view/PDInformationView (left out); comes with it"),
    (PKG + "/view/PDInformationViewSpanRunnable.java", "split out of view/PDInformationView (left out); comes with it"),
    (PKG + "/view/PDInformationViewTaxAdapter.java", "split out of view/PDInformationView (left out); comes with it"),
    (PKG + "/view/PDInformationViewTaxClickListener.java", "split out of view/PDInformationView (left out); comes with it"),
    (PKG + "/view/PDLocStoreView.java", "older view generation (PDBaseLinearView product page): no built screen shows it; reads a JSONObjectProxy where LocInfo takes a JDJSONObject; the built copy is floors/PDLocStoreFloor"),
    (PKG + "/view/PDLocStoreViewShopListRunnable.java", "split out of view/PDLocStoreView (left out); comes with it"),
    (PKG + "/view/PDRecommendView.java", "older view generation (PDBaseLinearView product page): no built screen shows it; needs the older ProductDetailEntity.Recommend type"),
    (PKG + "/view/PDServiceView.java", "older view generation (PDBaseLinearView product page): no built screen shows it; needs presenter/adapter ServiceIconAdapter and another PDServiceItemView.showContentImg"),
    (PKG + "/view/PDStyleDistributeView.java", "older view generation (PDBaseLinearView product page): no built screen shows it; needs EventBusHelper.getDetailListener(key) with an onStyleChanged listener that the built EventBusHelper lacks"),
    (PKG + "/view/PDStyleInfoViewB.java", "older view generation (PDBaseLinearView product page): no built screen shows it; needs the older ProductDetailEntity.SkuColorSizeSpec, utils PriceFormatter and StyleExplainPopWindowcAPI"),
    (PKG + "/view/PDStyleRegularBuyView.java", "older view generation (PDBaseLinearView product page): no built screen shows it; needs obfuscated helpers (a.a, core.utils.l, b)"),
    (PKG + "/view/PDStyleSizeHelperView.java", "older view generation (PDBaseLinearView product page): no built screen shows it; its event's getEventParams() is a HashMap where the code wants a ReadableMap"),
    (PKG + "/view/PDTopImageView.java", "older view generation (PDBaseLinearView product page): no built screen shows it; needs engine/request VideoUrlRequest"),
    (PKG + "/view/business/BusinessPreferenceLayerView.java", "older view generation (PDBaseLinearView product page): no built screen shows it; needs obfuscated helpers (b, f, h, k, l); its floor BusinessPreferenceFloor is left out"),
    (PKG + "/view/business/WarePreferenceProItemView.java", "older view generation (PDBaseLinearView product page): no built screen shows it; needs obfuscated helpers (a, k, l)"),
    (PKG + "/business/commonbusiness/floor/CommonBFloor.java", "older generation (common floor B): nothing creates it; needs a JDJSONObject parser and entity fields (imageUrl) that CommonBEntity lacks"),
    (PKG + "/business/commonbusiness/floor/CommonBFloorClickListener.java", "listener of CommonBFloor; comes with it"),
    (PKG + "/business/commonbusiness/floor/CommonBFloorRunnable.java", "runnable of CommonBFloor; comes with it"),
    (PKG + "/business/commonbusiness/floor/CommonCFloor.java", "older generation (common floor C): nothing creates it; needs a JDJSONObject parser and entity fields (icon) that CommonCEntity lacks"),
    (PKG + "/business/commonbusiness/floor/CommonCFloorClickListener.java", "listener of CommonCFloor; comes with it"),
    (PKG + "/entity/ProductDetailEntity.java", "older copy of the product entity; the built one is core/entitys/ProductDetailEntity; needs CdnImageReporter, a JSONObjectProxy parser and an older LocInfo"),
    (PKG + "/floor/FloorAdapter.java", "older generation: adapter over FloorBuilder; comes with it"),
    (PKG + "/floor/FloorBuilder.java", "older generation (G1 FloorEntity floors): nothing calls it; needs the missing core/floor/FloorRecycleViewAdapter and older template members (hasTemplateByType, mSpecialBusiness)"),
    (PKG + "/floor/floors/ArMakeupClickListener.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/AuthenticateClickListener.java", "split out of floors/PreferentialGuideFloor (left out); comes with it"),
    (PKG + "/floor/floors/BargainRunnable.java", "split out of floors/PDInformationFloor (left out); comes with it"),
    (PKG + "/floor/floors/CenterAnimationRunnable.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/Click3DListener.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/CouponExpoTask.java", "split out of floors/PreferentialGuideFloor (left out); comes with it"),
    (PKG + "/floor/floors/DefaultImageLoadingListener.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/ImageClickListener.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/ImageHolderClickListener.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/ImageLoadingListener.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/ImageReportListener.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/JXTopImageFloor.java", "second copy of the JX top image floor (jxfloors/JXTopImageFloor is the other); unregistered; its handlerEvent(BusEvent) overrides nothing in BaseFloor"),
    (PKG + "/floor/floors/PDAccessoryFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs AccessoryDecoration/RefreshListener/TitleClickListener and a different AccessoryRecyclerAdapter constructor"),
    (PKG + "/floor/floors/PDAskAnswerFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs its split-out AskAnswerAttachListener/ClickListener, QuestionButtonClickListener and PDBaseFloor.runOnAttachToWindow"),
    (PKG + "/floor/floors/PDBusinessFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs split-out attach/login tasks, BusinessPagerAdapter and older entity members (mBusinessData, mSpecialBusiness)"),
    (PKG + "/floor/floors/PDCarBundlingSaleFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs ForwardUtils and obfuscated helpers (b, i, k)"),
    (PKG + "/floor/floors/PDChangeSkinFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; its timer is a CountDownTimer where the skin view wants another timer type"),
    (PKG + "/floor/floors/PDCommentFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs the older comment item views (view/PDAComment*, left out) and eight split-out tasks"),
    (PKG + "/floor/floors/PDCommonAFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs CommonAClickListener and a LayerAdapter"),
    (PKG + "/floor/floors/PDCommonBFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs its split-out CommonBPostRunnable and CommonBClickListener"),
    (PKG + "/floor/floors/PDCommonCFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs CommonCClickListener, CommonCImageCallback and a LayerAdapter"),
    (PKG + "/floor/floors/PDCommonGFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs ARMarkCallback, CenterIconShowTask and PlayerResumeTask"),
    (PKG + "/floor/floors/PDCouponFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs view/PDCouponLayerView (left out)"),
    (PKG + "/floor/floors/PDInfoPriceFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs CommentPicBrowser, page/jump and eight split-out video/image tasks"),
    (PKG + "/floor/floors/PDInfoProBannerFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs PromotionBannerClickListener and a Fresco-subscriber displayImage"),
    (PKG + "/floor/floors/PDInfoSpecialFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs obfuscated helper l, an older TimerUtil and another library's R"),
    (PKG + "/floor/floors/PDInformationFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs BasePopAdapter, PDPopHelper and ShopInfo"),
    (PKG + "/floor/floors/PDInstallmentFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs its split-out PraiseClickListener and TipListAdapter"),
    (PKG + "/floor/floors/PDJDBookAuthorFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs jump/helper, CommentPicBrowser and PlayTimeClickListener"),
    (PKG + "/floor/floors/PDOpenPlusMemberFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs OpenPlusAttachRunnable/LoginRunnable and PDBaseFloor.runOnAttachToWindow"),
    (PKG + "/floor/floors/PDOverSeaBuyServiceFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs its ServiceListAdapter"),
    (PKG + "/floor/floors/PDPromoSuitFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs ProductDetailActivity (left out) and SuitAttachAction"),
    (PKG + "/floor/floors/PDPromotionFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs view/PDPromotionLayerView, TopTransitionAnimationHelper, UploadMtaRunnable and older entity members"),
    (PKG + "/floor/floors/PDRecommendFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs RecommendPageSelectedRunnable and presenter/adapter/RecommendPagerAdapter (left out)"),
    (PKG + "/floor/floors/PDSamFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs comment/pic CommentPicBrowser and SamTieCardLoginRunnable"),
    (PKG + "/floor/floors/PDSeckillCertificationFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs ProductDetailActivity (left out) and SeckillCertifyLoginRunnable"),
    (PKG + "/floor/floors/PDServiceFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs ServiceIconAdapter and another PDServiceItemView.showContentImg signature"),
    (PKG + "/floor/floors/PDServiceIconListBaseFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs obfuscated helpers (l, m, n)"),
    (PKG + "/floor/floors/PDServiceIconListFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; extends PDServiceIconListBaseFloor (left out); needs ServiceIconRowNumListener"),
    (PKG + "/floor/floors/PDServiceSendToFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs SendToClickListener, LargeSkinIconListener and WareSkinIconListener"),
    (PKG + "/floor/floors/PDShopImFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs ShopInfo and ShopNamePaddingTask"),
    (PKG + "/floor/floors/PDShopImNewFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs obfuscated helper l and an entity field title"),
    (PKG + "/floor/floors/PDTopImageFloor.java", "second copy of the top image floor (topimagefloor/PDTopImageFloor is the other); unregistered; needs ImageFloorUI, TopImageFloorPresenter and obfuscated core.c helpers"),
    (PKG + "/floor/floors/PDWhiteBarFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs view/PDWhiteBarLayerView (left out) and RootClickListener"),
    (PKG + "/floor/floors/PDYuShowFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs LadderLayoutTask, LadderOffsetTask and an older entity isEmpty()"),
    (PKG + "/floor/floors/PaperBookClickListener.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/PdCommentFloorContainer.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs PdCommentCardView and PdCommentOldView"),
    (PKG + "/floor/floors/PdShopCardFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs ShopNamePaddingResetter, ShopCategoryClickListener and another PdShopCardItemView.bindData2View"),
    (PKG + "/floor/floors/PlayCallback.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/PlayClickListener.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/PreferentialGuideClickListener.java", "split out of floors/PreferentialGuideFloor (left out); comes with it"),
    (PKG + "/floor/floors/PreferentialGuideFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs ProductDetailActivity, the promotion layer holders and BusinessPromotionLayerAdapter (left out)"),
    (PKG + "/floor/floors/PriceIntroRunnable.java", "split out of floors/PDInformationFloor (left out); comes with it"),
    (PKG + "/floor/floors/ProductDetailEbookFloor.java", "older generation (PDBaseFloor floors), unregistered: nothing creates it; needs helper/navigation and CommentPicBrowser"),
    (PKG + "/floor/floors/RetryClickListener.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/Rotate3dLoadListener.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/Rotate3dLoadRunnable.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/ShowFailedRunnable.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/ShowImageRunnable.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/TaxAdapter.java", "split out of floors/PDInformationFloor (left out); comes with it"),
    (PKG + "/floor/floors/TaxClickListener.java", "split out of floors/PDInformationFloor (left out); comes with it"),
    (PKG + "/floor/floors/TimerCallback.java", "split out of floors/PDInformationFloor (left out); comes with it"),
    (PKG + "/floor/floors/TryClothesClickListener.java", "split out of floors/PDTopImageFloor (left out); comes with it"),
    (PKG + "/floor/floors/topimagefloor/PDTopImageFloor.java", "newest top image floor (MVP): unregistered; needs TopImageContract, floor/presenter and floor/ui, PDCommonDimens and a dozen split-out tasks"),
    (PKG + "/floor/floors/topimagefloor/VideoMtaListener.java", "listener of topimagefloor/PDTopImageFloor; needs its video player interface"),
    (PKG + "/floor/floors/topimagefloor/VideoPlayStateListener.java", "listener of topimagefloor/PDTopImageFloor; needs its video player interface"),
    (PKG + "/floor/jxfloors/JXADFloor.java", "older generation (JX floors): unregistered; needs another PDInfoAdFloor constructor"),
    (PKG + "/floor/jxfloors/JXCommentFloor.java", "older generation (JX floors): unregistered; needs helper/navigation, CommentPicBrowser and CommentExposureTask"),
    (PKG + "/floor/jxfloors/JXPromotionFloor.java", "older generation (JX floors): extends floors/PDPromotionFloor (left out)"),
    (PKG + "/floor/jxfloors/JXRecommendFloor.java", "older generation (JX floors): unregistered; needs presenter/adapter/JXRecommendPagerAdapter (left out)"),
    (PKG + "/floor/jxfloors/JXServiceIconFloor.java", "older generation (JX floors): extends floors/PDServiceIconListBaseFloor (left out)"),
    (PKG + "/floor/jxfloors/JXTopImageFloor.java", "older generation (JX floors): extends topimagefloor/PDTopImageFloor (left out)"),
    (PKG + "/floor/jxfloors/JXWhiteBarFloor.java", "older generation (JX floors): extends floors/PDWhiteBarFloor (left out)"),
    (PKG + "/floor/presenter", "presenter of topimagefloor/PDTopImageFloor (left out); needs TopImageContract"),
    (PKG + "/floor/ui", "UI of the floors/PDTopImageFloor generation (left out); needs its presenter and obfuscated helpers"),
    (PKG + "/floor/businessfloors/BusinessPreferenceFloor.java", "unregistered floor (FloorRegistry names no id for it): needs the left-out view/business preference views and obfuscated helpers"),
    (PKG + "/floor/businessfloors/BusinessShopFloor.java", "unregistered floor (an older shop floor; bpShop shows BusinessShopImNewFloor): needs the platform's PDOpenConfig and older entity members"),
    (PKG + "/floor/businessfloors/BusinessWanJiaAddrFloor.java", "unregistered floor: needs missing WanJia views and handlerEvent(core.b.c) of an obfuscated event"),
    (PKG + "/floor/businessfloors/BusinessWanJiaPromotionFloor.java", "unregistered floor: needs missing WanJia views and handlerEvent(core.b.c) of an obfuscated event"),
    (PKG + "/floor/businessfloors/BusinessWanJiaPurchaseLimitFloor.java", "unregistered floor: needs missing WanJia views"),
    (PKG + "/floor/businessfloors/VideoCompletionListener.java", "nothing creates it; needs members that CommentFloorHolder lacks"),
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
