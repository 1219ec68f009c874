/*
 * Holds one country or region entry as an index letter, a display name and a dialing code, and
 * builds the fixed list of such entries. getCountryCode creates the list fresh on each call and
 * adds entries grouped by index letter. Entries sharing a letter therefore sit next to each other,
 * and the letters run from A to Z.
 */
package gov.valletro.edulive.presentation.ui.login.country;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人数据实体类
 */

public class Contact {

    /**
     * All three fields are set only in the constructor and have no setters, so an entry does not
     * change after creation.
     */
    private String name;
    private String index;
    private String code;

    /**
     * Argument order is index, name, code, which differs from the field order above; swapping the
     * first two still compiles because all three are strings.
     */
    public Contact(String index, String name, String code) {
        this.index = index;
        this.name = name;
        this.code = code;
    }

    public String getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }


    /**
     * 国家及地区区号列表
     */
   public static List<Contact> getCountryCode() {
       // A new ArrayList on every call, so callers may modify or sort their copy without affecting
       // later calls.
       List<Contact> list = new ArrayList<>();

       // Codes are bare digit strings with no leading plus sign. Letters I, O, Q, U and V have no
       // entries, so no group exists for them.
       list.add(new Contact("A", "澳门", "853"));
       list.add(new Contact("A", "澳大利亚", "61"));
       list.add(new Contact("A", "阿根廷", "54"));
       list.add(new Contact("A", "爱尔兰", "353"));
       list.add(new Contact("A", "埃及", "20"));
       list.add(new Contact("A", "奥地利", "43"));

       list.add(new Contact("B", "巴基斯坦", "92"));
       list.add(new Contact("B", "巴拿马", "507"));
       list.add(new Contact("B", "白俄罗斯", "375"));
       list.add(new Contact("B", "保加利亚", "359"));
       list.add(new Contact("B", "秘鲁", "51"));
       list.add(new Contact("B", "波兰", "48"));
       list.add(new Contact("B", "巴西", "55"));
       list.add(new Contact("B", "冰岛", "354"));
        list.add(new Contact("B", "比利时", "32"));

       list.add(new Contact("C", "朝鲜", "850"));

       list.add(new Contact("D", "丹麦", "45"));
       list.add(new Contact("D", "德国", "49"));

       list.add(new Contact("E", "俄罗斯", "7"));

       list.add(new Contact("F", "芬兰", "358"));
       list.add(new Contact("F", "法属圭亚那", "594"));
       list.add(new Contact("F", "法国", "33"));
       list.add(new Contact("F", "菲律宾", "63"));

       list.add(new Contact("G", "哥伦比亚", "57"));
       list.add(new Contact("G", "哥斯达黎加", "506"));
       list.add(new Contact("G", "古巴", "53"));

       list.add(new Contact("H", "韩国", "82"));
       // Code "7" also appears in the E entry above, so a code does not identify a single entry.
       list.add(new Contact("H", "哈萨克斯坦", "7"));
       list.add(new Contact("H", "海底", "509"));
       list.add(new Contact("H", "荷兰", "31"));

       list.add(new Contact("J", "加拿大", "1"));
       list.add(new Contact("J", "柬埔寨", "855"));
       list.add(new Contact("J", "捷克", "420"));

       list.add(new Contact("K", "克罗地亚", "385"));

       list.add(new Contact("L", "老挝", "856"));
       list.add(new Contact("L", "罗马尼亚", "40"));

       list.add(new Contact("M", "孟加拉", "880"));
       // Shares code "1" with the J entry 加拿大, so a first-match search by code would return 加拿大.
       list.add(new Contact("M", "美国", "1"));
       list.add(new Contact("M", "马来西亚", "60"));
       list.add(new Contact("M", "墨西哥", "52"));
       list.add(new Contact("M", "缅甸", "95"));
       list.add(new Contact("M", "外蒙古", "976"));

       list.add(new Contact("N", "挪威", "47"));
       list.add(new Contact("N", "南非", "27"));
       list.add(new Contact("N", "尼泊尔", "977"));

       list.add(new Contact("P", "葡萄牙", "351"));

       list.add(new Contact("R", "日本", "81"));
       list.add(new Contact("R", "瑞士", "41"));
       list.add(new Contact("R", "瑞典", "46"));

       list.add(new Contact("S", "斯洛伐克", "421"));

       list.add(new Contact("T", "泰国", "66"));
       list.add(new Contact("T", "台湾", "886"));

       list.add(new Contact("W", "乌克兰", "380"));

       list.add(new Contact("X", "香港", "852"));
       list.add(new Contact("X", "新西兰", "64"));
       list.add(new Contact("X", "新加坡", "65"));
       list.add(new Contact("X", "希腊", "30"));
       list.add(new Contact("X", "西班牙", "34"));
       list.add(new Contact("X", "匈牙利", "36"));

       list.add(new Contact("Y", "越南", "84"));
       list.add(new Contact("Y", "印度尼西亚", "62"));
       list.add(new Contact("Y", "意大利", "39"));
       list.add(new Contact("Y", "以色列", "972"));
       list.add(new Contact("Y", "约旦", "962"));
       list.add(new Contact("Y", "英国", "44"));

       list.add(new Contact("Z", "中国", "86"));
       list.add(new Contact("Z", "智利", "56"));

       // 67 entries in all, in the order added.
       return list;
   }
}
