/*
 * Maps a gender value to a default avatar. "1", "M" in either case or "男" give the male icon;
 * anything else, null included, gives the female icon.
 */
package modulebase.utils.other;

import modulebase.R;

/**
 * 按性别的默认头像
 */
public class GenderIcons {

    /**
     * @param gender "1"/"M"/"男" 男，其余女
     */
    public static int getGenderIcon(String gender) {
        return "1".equals(gender) || "M".equalsIgnoreCase(gender) || "男".equals(gender)
                ? R.drawable.mbase_avatar_male : R.drawable.mbase_avatar_female;
    }
}
