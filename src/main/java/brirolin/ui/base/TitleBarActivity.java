/*
 * Wraps every content layout in the brirolin_action_bar layout and drives its left, title and
 * right labels and its title image. initTitleBar looks the views up, hides the three labels,
 * replays colors set too early and registers this activity as their click listener; onClick routes
 * each click to an overridable hook. setTextColors buffers colors in mPendingColorIntArray while
 * any bar view is null, so applyDefaultStyle may run before initTitleBar. Subclasses address
 * labels by index 0, 1 or 2.
 */
package brirolin.ui.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.view.text.TextViewManager;

import modulebase.utils.image.ImageLoader;
import modulebase.utils.other.GenderIcons;
import modulebase.ui.activity.SessionBaseActivity;

import brirolin.R;

/*标题快速实现类*/
public class TitleBarActivity extends SessionBaseActivity implements View.OnClickListener {

    /**
     * Holds left, title, right and background colors, in that order, when setTextColors runs
     * before the bar views exist; applyPendingColors reads it back.
     */
    private int[] mPendingColorIntArray;
    private TextView leftTextView, titleTextView, rightTextView;
    private View dividerView;
    private ImageView titleImageView;

    @Override
    public void setContentView(int layoutResID, boolean loading) {
        // All three setContentView overloads wrap the content with the same brirolin_action_bar
        // layout, so the view ids below always resolve.
        super.setContentView(layoutResID, R.layout.brirolin_action_bar, loading);
    }

    @Override
    public void setContentView(int contentViewId) {
        super.setContentView(contentViewId, R.layout.brirolin_action_bar, false);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView, R.layout.brirolin_action_bar, false);
    }

    /**
     * 初始化标题栏布局
     */
    @Override
    protected void initTitleBar() {
        // These lookups need the content already set with brirolin_action_bar; otherwise they
        // return null and the setVisibility calls below throw.
        leftTextView = findViewById(R.id.bar_left_tv);
        titleTextView = findViewById(R.id.bar_title_tv);
        rightTextView = findViewById(R.id.bar_right_tv);
        dividerView = findViewById(R.id.line_view);
        titleImageView = findViewById(R.id.title_img_iv);
        // The three labels start hidden; only setText with non-empty text or showLeftText makes
        // one visible again. The title image keeps whatever visibility the layout gives it.
        leftTextView.setVisibility(View.GONE);
        titleTextView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
        // Replays colors buffered before the views were found; if titleBarView is still null here,
        // setTextColors buffers them again instead of applying them.
        applyPendingColors();
        bindClickListeners();
    }

    /**
     * 设置默认样式
     */
    protected void applyDefaultStyle() {
        // One color serves all three labels and another the bar background; going through
        // setTextColors means a call before initTitleBar is deferred, not lost.
        int leftColor = 0xff333333;
        int midColor = 0xff333333;
        int rightColor = 0xff333333;
        int mainColor = 0xffffffff;
        this.setTextColors(leftColor, midColor, rightColor, mainColor);
    }

    protected void bindClickListeners() {
        leftTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        titleTextView.setOnClickListener(this);
    }

    private void applyPendingColors() {
        if (mPendingColorIntArray == null) {
            return;
        }
        this.setTextColors(mPendingColorIntArray[0], mPendingColorIntArray[1], mPendingColorIntArray[2], mPendingColorIntArray[3]);
    }

    /**
     * 设置颜色
     */
    private void setTextColors(int leftColor, int midColor, int rightColor, int mainColor) {
        // All four targets must exist before anything is painted; if any is null, the call only
        // records the colors, replacing any earlier pending set, so the latest call wins.
        if (this.titleBarView == null || this.leftTextView == null || this.titleTextView == null ||
                this.rightTextView == null) {
            this.mPendingColorIntArray = new int[4];
            this.mPendingColorIntArray[0] = leftColor;
            this.mPendingColorIntArray[1] = midColor;
            this.mPendingColorIntArray[2] = rightColor;
            this.mPendingColorIntArray[3] = mainColor;
            return;
        }
        this.titleBarView.setBackgroundColor(mainColor);
        this.leftTextView.setTextColor(leftColor);
        this.titleTextView.setTextColor(midColor);
        this.rightTextView.setTextColor(rightColor);
    }

    @Override
    public void onClick(View v) {
        handleClick(v.getId());
    }


    /**
     * 统一处理点击事件
     *
     * @param id
     */
    private void handleClick(int id) {
        // Each branch returns, so exactly one hook runs per click; any other id falls through to
        // onOtherClick.
        if (id == R.id.bar_left_tv) {
            onLeftClick();
            return;
        }
        if (id == R.id.bar_right_tv) {
            onRightClick();
            return;
        }
        if (id == R.id.bar_title_tv) {
            onTitleClick();
            return;
        }
        // Reached for views that a subclass registers with this listener, since bindClickListeners
        // covers only the three labels.
        onOtherClick(id);
    }

    /**
     * 左侧点击事件
     */
    protected void onLeftClick() {
        onBackPressed();
    }

    /**
     * 左侧点击显示返回
     */
    protected void showBackButton() {
        this.showLeftText(R.string.back);
    }

    /**
     * 左侧点击显示返回
     */
    protected void showLeftText(int leftId) {
        // Unlike setText, this shows the left label whatever text the resource holds.
        this.setupTextView(0, leftId, "", 0);
        this.leftTextView.setVisibility(View.VISIBLE);
    }

    /**
     * 右侧点击事件
     */
    protected void onRightClick() {

    }

    /**
     * 中间点击事件
     */
    protected void onTitleClick() {

    }

    /**
     * 点击其他事件id
     */
    protected void onOtherClick(int id) {

    }

    /**
     * 设置文字
     *
     * @param index
     * @param text
     */
    protected void setText(int index, String text) {
        TextView t = getTextView(index);
        t.setText(text);
        // TextUtils.isEmpty treats null and a zero-length string alike, so clearing the text also
        // hides the label; for example, setText(1, null) hides the title.
        t.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置左，中，右的文字和图标
     */
    protected void setupTextView(int index, final int textId, final String iconName, int dpSize) {
        // Visibility is left unchanged, so a label hidden by initTitleBar stays hidden until
        // showLeftText or setText shows it.
        TextViewManager.setTextView(this, getTextView(index), textId, iconName, dpSize);
    }

    /**
     * 选取左，中，右
     */
    private TextView getTextView(int index) {
        // index must be 0 (left), 1 (title) or 2 (right); any other value returns null.
        TextView t = null;
        switch (index) {
            case 0:
                t = this.leftTextView;
                break;
            case 1:
                t = this.titleTextView;
                break;
            case 2:
                t = this.rightTextView;
                break;
        }
        return t;
    }

    /**
     * 显示图片
     *
     * @param name
     * @param url
     */
    protected void loadTitleImage(boolean isShow, String url, String name) {
        // Uses titleImageView, so initTitleBar must have run; the icon from
        // GenderIcons.getGenderIcon(name) is passed to ImageLoader.loadImage along with the url.
        if (!isShow) titleImageView.setVisibility(View.GONE);
        else {
            titleImageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(this, url, GenderIcons.getGenderIcon(name), titleImageView);
        }
    }
}
