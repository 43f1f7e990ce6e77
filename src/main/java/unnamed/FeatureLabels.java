/*
 * Holds 58 String constants and nothing else, each a short label, most in Chinese and a few in
 * Latin letters or digits. Interface fields are implicitly public static final. Each is set from a
 * literal, so it is a compile-time constant that the compiler copies into every class using it,
 * and a changed value takes effect only where those classes are recompiled.
 */
package unnamed;

public interface FeatureLabels {


    /**
     * All 58 values are distinct, so a value found by equality maps back to exactly one field.
     */
    public static final String labelTraffic = "流量";
    public static final String labelBookkeeping = "记账";
    public static final String labelRingtone = "铃声";
    public static final String labelWallpaper = "壁纸";
    public static final String labelOfferWall = "积分墙";
    public static final String labelKoi = "锦鲤";
    public static final String labelCamera = "相机";
    public static final String labelVideoEffects = "视频特效";
    public static final String labelCarOwner = "车主";
    public static final String labelShortVideo = "短视频";
    public static final String labelMap = "地图";
    /**
     * Stored in lowercase exactly as written, so an exact comparison against any other casing
     * fails.
     */
    public static final String labelSlot = "slot";
    public static final String labelOther = "其他";
    public static final String label2048 = "2048";
    public static final String labelPlinko = "plinko";
    public static final String labelAcquisitionTest = "吸量测试内容";
    /**
     * This value is the first two characters of labelIdleTowerDefense's value, so only
     * whole-string equality, not a prefix or contains check, keeps the two apart.
     */
    public static final String labelIdle = "放置";
    public static final String labelNurture = "养成";
    public static final String labelSpotDifference = "找茬";
    public static final String labelLargeFont = "大字版";
    public static final String labelMagnifier = "放大镜";
    public static final String labelFitness = "轻体健康";
    public static final String labelRoguelikeDeckBuilder = "roguelike卡牌构筑";
    public static final String labelSimulator = "模拟器";
    public static final String labelNovel = "小说";
    public static final String labelFileManager = "文件管理";
    public static final String labelSteps = "步数";
    public static final String labelVoiceLive = "语音直播";
    public static final String labelIdiom = "成语";
    public static final String labelCheckIn = "打卡";
    public static final String labelQuiz = "答题";
    public static final String labelPeriod = "经期";
    public static final String labelWordSpelling = "拼字";
    public static final String labelScan = "扫描";
    public static final String labelOneStroke = "一笔画";
    public static final String labelWidget = "小组件";
    public static final String labelWords = "单词";
    public static final String labelShortDrama = "短剧";
    public static final String labelEcommerce = "电商";
    public static final String labelMerge = "合成";
    public static final String labelLinkMatch = "连连看";
    public static final String labelEliminate = "消除";
    /**
     * Shares its first two characters with labelBusinessSim and labelSimulator, another case where
     * prefix checks would overlap.
     */
    public static final String labelCasualSim = "模拟休闲";
    public static final String labelBusinessSim = "模拟经营";
    public static final String labelIdleTowerDefense = "放置塔防";
    public static final String labelGuessSong = "猜歌";
    public static final String labelCultivation = "修仙";
    public static final String labelRolePlay = "角色扮演";
    public static final String labelCleaner = "清理";
    public static final String labelCallShow = "来电秀";
    public static final String labelCallFlash = "来电闪";
    public static final String labelWifi = "WiFi";
    public static final String labelCharging = "充电";
    public static final String labelBattery = "电池";
    public static final String labelBrowser = "浏览器";
    public static final String labelInputMethod = "输入法";
    public static final String labelWeather = "天气";
    public static final String labelCalendar = "日历";
}
