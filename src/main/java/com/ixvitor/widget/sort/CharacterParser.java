/*
 * Maps Chinese characters to toneless pinyin with a fixed table. The private constructor splits
 * each entry at its first space into a syllable and the characters after it, and fills a
 * char-to-syllable map. getSelling looks each character of a string up in that map. getInstance
 * builds one shared parser lazily, and the map is only read after construction.
 */
package com.ixvitor.widget.sort;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 汉字转拼音 (小写, 无声调). A table of the characters used in Chinese city names; other characters
 * are kept as they are.
 */
public class CharacterParser {

    /**
     * Each entry is a syllable, one space, then the characters read that way; a character listed
     * in two entries keeps the syllable of the later one, because put replaces.
     */
    private static final String[] TABLE = {
            "a 阿", "an 安鞍", "ao 澳", "ba 巴坝", "bai 白百", "ban 版", "bao 包保宝", "bei 北贝", "ben 本", "beng 蚌",
            "bi 壁毕", "bin 滨宾", "bo 波博亳", "bu 埠布", "cang 沧", "cha 察", "chang 长常昌", "chao 朝潮", "chen 郴",
            "cheng 城承成", "chi 赤池", "chong 重崇充", "chu 滁楚", "chuan 川", "chun 春", "da 大达", "dan 丹郸儋",
            "dao 岛", "de 德", "di 底迪地", "dian 店", "ding 定顶", "dong 东", "du 都", "duo 多", "e 鄂", "en 恩",
            "er 尔洱", "fan 番", "fang 坊防", "fei 肥", "fen 汾", "feng 峰封", "fo 佛", "fu 抚阜福浮", "gan 赣感甘",
            "gang 岗港冈", "gong 贡", "gu 固", "guan 关莞", "guang 广", "gui 桂贵", "guo 果郭", "ha 哈", "hai 海",
            "han 邯汉", "hang 杭", "hao 浩", "he 和河合鹤贺菏", "hei 黑", "heng 衡", "hong 红宏", "hu 呼葫湖", "hua 化花华",
            "huai 淮怀", "huang 皇黄", "hui 惠", "ji 鸡吉济", "jia 家佳嘉", "jiang 江", "jiao 焦", "jie 揭界节",
            "jin 津晋锦金", "jing 京荆景靖", "jiu 九酒", "ka 喀", "kai 开", "kang 康", "ke 克", "kou 口", "kun 昆",
            "la 拉", "lai 来", "lan 兰", "lang 廊", "le 乐勒", "leng 楞", "li 丽理里犁", "lian 连", "liang 梁凉",
            "liao 辽聊", "lin 临林", "ling 岭陵", "liu 六柳", "long 龙陇", "lou 娄", "lu 芦泸鲁", "lun 伦", "luo 洛漯",
            "lv 吕", "ma 马玛", "mao 茂", "mei 梅眉", "men 门", "meng 盟", "mi 密", "mian 绵", "ming 明名", "mu 牡木",
            "na 那纳", "nan 南", "nao 淖", "nei 内", "ning 宁", "nu 怒", "pan 盘攀", "ping 平萍", "pu 莆濮普", "qi 齐七",
            "qian 潜黔迁", "qin 秦钦", "qing 青庆清", "qiu 丘", "qu 衢曲区", "quan 泉", "rao 饶", "ren 仁", "ri 日",
            "sa 萨", "san 三", "se 色", "sha 沙", "shan 山汕", "shang 上商", "shao 绍邵韶", "shen 沈深", "shi 石十施市什",
            "shu 树", "shuang 双", "shui 水", "shun 顺", "shuo 朔", "si 斯四", "song 松", "su 苏宿", "sui 绥随遂",
            "ta 塔", "tai 太台泰", "tan 潭", "tang 唐", "tao 桃", "te 特", "tian 天田", "tie 铁", "tong 同通铜",
            "tou 头", "tu 吐", "wei 威潍渭尾卫", "wen 温文", "wu 乌无芜武吴梧", "xi 西溪锡", "xia 厦峡夏", "xian 咸仙县",
            "xiang 乡襄湘香", "xiao 孝", "xin 忻新信", "xing 邢兴", "xiong 雄", "xu 徐许", "xuan 宣", "ya 鸭雅亚",
            "yan 延盐烟堰岩彦", "yang 阳扬", "ye 掖", "yi 伊宜沂益依义", "yin 银音", "ying 营鹰", "yong 永", "yu 榆峪余玉",
            "yuan 原源元远", "yue 岳", "yun 运云", "zao 枣", "ze 泽则", "zhan 湛", "zhang 张漳", "zhao 昭肇照", "zhen 镇圳",
            "zheng 郑", "zhi 治枝芝", "zhong 中忠", "zhou 州舟周洲", "zhu 珠株驻", "zhuang 庄", "zi 淄自资孜子", "zui 嘴",
            "zun 遵", "zuo 左作"
    };

    /**
     * Created on the first getInstance call, then reused by every caller.
     */
    private static CharacterParser instance;

    private final Map<Character, String> pinyin = new HashMap<>();

    private CharacterParser() {
        for (String entry : TABLE) {
            // The syllable is everything before the first space; "an 安鞍" maps both 安 and 鞍 to
            // "an".
            int space = entry.indexOf(' ');
            for (int i = space + 1; i < entry.length(); i++) {
                pinyin.put(entry.charAt(i), entry.substring(0, space));
            }
        }
    }

    /**
     * Synchronized, so two threads calling first at the same time still get one parser.
     */
    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * 例如 "广州市" -> "guangzhoushi"
     */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        if (chs != null) {
            for (int i = 0; i < chs.length(); i++) {
                char c = chs.charAt(i);
                String py = pinyin.get(c);
                // Unmapped characters are lower-cased one by one with Locale.US, so "Z城" gives
                // "zcheng" on any device locale; a null input gives "".
                sb.append(py != null ? py : String.valueOf(c).toLowerCase(Locale.US));
            }
        }
        return sb.toString();
    }
}
