/*
 * Maps Chinese colour names to the drawable backgrounds used for colour buttons. The table is
 * filled once when the class loads and is only read afterwards.
 */
package rich.carand.util;

import java.util.HashMap;
import java.util.Map;

import rich.carand.common.R;

/**
 * 颜色图片资源类
 */
public class ColorUtil {

    // 颜色名称到背景资源的映射
    private static Map<String, Integer> colorMap = new HashMap<String, Integer>();

    static {
        colorMap.put("白色", R.drawable.shape_baise);
        colorMap.put("黑色", R.drawable.shape_heise);
        colorMap.put("红色", R.drawable.shape_hongse);
        colorMap.put("金色", R.drawable.button_shop_chengse); // 金色显示橙色
        colorMap.put("黄色", R.drawable.shape_huangse);
        colorMap.put("绿色", R.drawable.shape_lvse);
        colorMap.put("蓝色", R.drawable.shape_lanse);
        colorMap.put("银色", R.drawable.shape_zise); // 银色显示紫色
        colorMap.put("灰色", R.drawable.shape_huise);
    }

    /**
     * Unknown names give 0, which leaves a view with no background.
     */
    public static int getBackgroundResource(String colourName) {
        // Lookup is by exact string, so a name with extra spaces misses. A null name also yields
        // 0, because HashMap accepts a null key.
        return colorMap.getOrDefault(colourName, 0);
    }
}
