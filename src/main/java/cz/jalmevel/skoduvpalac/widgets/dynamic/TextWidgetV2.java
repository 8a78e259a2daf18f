/*
 * Renders a styled paragraph in the widget_text layout. A Builder collects defaults and overrides,
 * converting dp paddings and named font sizes to pixels, and create passes them to the protected
 * constructor. A prebuilt SpannableStringBuilder and a click listener can be set on the widget
 * afterwards. On each map the text source is chosen in order: prebuilt spans, then HTML, then
 * plain text. Size, gravity, style, colours, font, padding, selectability and click state are then
 * applied again, so a recycled view keeps none of these from an earlier bind.
 */
package cz.jalmevel.skoduvpalac.widgets.dynamic;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.v7.content.res.AppCompatResources;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.skoduvpalac.utils.CustomFontHelper;
import cz.jalmevel.skoduvpalac.utils.FontSize;
import cz.jalmevel.util.ScreenUtils;
import cz.jalmevel.util.StringUtils;
import cz.jalmevel.widget.HtmlExtended;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.NoIdDynamicWidget;
import cz.jalmevel.widget.dynamics.TextViewHolder;

public class TextWidgetV2 extends NoIdDynamicWidget<TextViewHolder> {

    /**
     * When set, this wins over text in map, even if text holds HTML.
     */
    private SpannableStringBuilder sb;
    /**
     * Null makes map clear any listener and mark the view as not clickable.
     */
    private View.OnClickListener onClickListener;
    public String text;

    public final int gravity;
    /**
     * Size in pixels; map applies it with COMPLEX_UNIT_PX, so the builder's FontSize overload
     * converts the size first.
     */
    public final float textSize;
    public final String fontFamily;
    /**
     * Typeface style such as Typeface.NORMAL or Typeface.BOLD, passed to setTypeface with a null
     * base typeface.
     */
    public final int fontType;
    @ColorRes public final int textColorRes;
    /**
     * Only the default colour of the resolved state list is used for the background.
     */
    @ColorRes public int bgColorRes;
    /**
     * All four values are pixels; the builder converts them from dp.
     */
    public final int paddingLeft, paddingRight, paddingTop, paddingBottom;
    public final boolean isSelectable;

    private TextViewHolder holderTV;

    private float progress = 500f;

    public void setProgress(final float progress) {
        this.progress = progress;
    }

    public void setOnClickListener(final View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Replaces text for display; the field stays set until it is replaced, so every later bind
     * shows these spans.
     */
    public void setText(final SpannableStringBuilder sb) {
        this.sb = sb;
    }


    /**
     * Protected, so instances come from Builder.create or from a subclass.
     */
    protected TextWidgetV2(final String paragraph, final int gravity, final float textSize, final String fontFamily,
            final int fontType, @ColorRes final int textColorRes,
            @ColorRes final int bgColorRes, final int paddingLeft, final int paddingRight, final int paddingTop,
            final int paddingBottom, final boolean isSelectable) {
        this.text = paragraph;
        this.gravity = gravity;
        this.textSize = textSize;
        this.fontFamily = fontFamily;
        this.fontType = fontType;
        this.textColorRes = textColorRes;
        this.bgColorRes = bgColorRes;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.isSelectable = isSelectable;
    }

    /*
     * (non-Javadoc)
     *
     * @see cz.jalmevel.widget.dynamics.NoIdDynamicWidget#getViewLayoutId()
     */
    @Override
    public int getViewLayoutId() {
        return R.layout.widget_text;
    }

    /*
     * (non-Javadoc)
     *
     * @see cz.jalmevel.widget.dynamics.NoIdDynamicWidget#map(android.content.Context,
     * cz.jalmevel.widget.dynamics.MapperContext, cz.jalmevel.widget.dynamics.ViewHolder)
     */
    @Override
    public void map(final Context ctx, final MapperContext mapperContext, final TextViewHolder holder) {
        super.map(ctx, mapperContext, holder);
        holderTV = holder;

        if (sb != null) {
            holder.txtview.setText(sb);
        } else if (StringUtils.isNotEmpty(text) && text.contains("<") && text.contains(">")) {
            holder.txtview.setText(HtmlExtended.fromHtml(text));
            holder.txtview.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.txtview.setText(text);
        }

    	// The pixel unit matches textSize, which the builder has already converted.
    	holder.txtview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        holder.txtview.setGravity(gravity);
        // With a null typeface Android picks the default family in the given style; setCustomFont
        // below then sets the font file on the same view.
        holder.txtview.setTypeface(null, fontType);

        holder.txtview.setTextColor(AppCompatResources.getColorStateList(ctx, textColorRes));

        holder.txtview.setBackgroundColor(AppCompatResources.getColorStateList(ctx, bgColorRes).getDefaultColor());

        // A null family, which setFontFamily(null) allows, falls back to the same default font
        // path that the Builder starts with.
        if (fontFamily != null) {
            CustomFontHelper.setCustomFont(holder.txtview, fontFamily, ctx);
        } else {
            CustomFontHelper.setCustomFont(holder.txtview, "fonts/MyriadPro-Regular.ttf", ctx);
        }

        // setPadding takes left, top, right, bottom, which differs from the field order in the
        // constructor.
        holder.txtview.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // Before the click setting below, which keeps the last word on clickable.
        holder.txtview.setTextIsSelectable(isSelectable);

        // The clickable state is set in both branches, so a recycled view drops a listener left by
        // its previous widget.
        if (onClickListener != null) {
            holder.txtview.setClickable(true);
            holder.txtview.setOnClickListener(onClickListener);
        } else {
            holder.txtview.setClickable(false);
            holder.txtview.setOnClickListener(null);
        }
    }

    @Override
    public TextViewHolder createViewHolder(final View layout) {
        TextViewHolder ret = new TextViewHolder();
        ret.txtview = (TextView) layout.findViewById(R.id.textView);
        return ret;
    }

	TextView           textView;

	/**Builder class*/
	public static class Builder {

        private Context ctx;
        private int textStyle;
        private String text;
        private int gravity;
        private float textSize;
        private String fontFamily;
        private int fontType;
        @ColorRes private int textColorRes;
        @ColorRes private int bgColorRes;
        private int paddingLeft, paddingRight, paddingTop, paddingBottom;
        private boolean isSelectable;

        /**
         * Defaults: empty text, left gravity, normal font size in pixels, the default font file,
         * normal style, gray text on a transparent background, 20 dp side padding converted to
         * pixels, no vertical padding, and selectable text.
         */
        public Builder(Context ctx) {
            this.ctx = ctx;
            this.text = "";
            this.gravity = Gravity.LEFT;
            // FontSize.getPx turns the named size into pixels once, when the builder is created.
            this.textSize = FontSize.getPx(FontSize.NORMAL);
            this.fontFamily = "fonts/MyriadPro-Regular.ttf";
            this.fontType = Typeface.NORMAL;
            this.textColorRes = R.color.gray;
            this.bgColorRes = R.color.transparent;
            paddingLeft = paddingRight = (int) ScreenUtils.convertDpToPixel(20f);
            paddingTop = paddingBottom = 0;
            this.isSelectable = true;

        }

        /**
         * Each call returns a new widget from the current values, so one builder can produce
         * several widgets that differ by the setters called in between.
         */
        public TextWidgetV2 create() {
            return new TextWidgetV2(text, gravity, textSize, fontFamily, fontType, textColorRes, bgColorRes, paddingLeft, paddingRight, paddingTop, paddingBottom, isSelectable);
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Takes pixels as given; use the FontSize overload for named sizes.
         */
        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTextSize(FontSize textSize) {
            this.textSize = FontSize.getPx(textSize);
            return this;
        }

        public Builder setFontFamily(String fontFamily) {
            this.fontFamily = fontFamily;
            return this;
        }

        public Builder setFontType(int fontType) {
            this.fontType = fontType;
            return this;
        }

        public Builder setTextColorRes(@ColorRes int textColorRes) {
            this.textColorRes = textColorRes;
            return this;
        }

        public int getTextStyle() {
            return textStyle;
        }

        public void setTextStyle(int textStyle) {
            this.textStyle = textStyle;
        }

        public Builder setBgColorRes(@ColorRes int bgColorRes) {
            this.bgColorRes = bgColorRes;
            return this;
        }

        /**
         * The converted value is truncated by the int cast, so a fractional result such as 4.5 px
         * is stored as 4.
         */
        public Builder setPaddingLeftRightDp(int padding) {
            paddingLeft = paddingRight = (int) ScreenUtils.convertDpToPixel(padding);
            return this;
        }
        public Builder setPaddingTopBotDp(int padding) {
            paddingTop = paddingBottom = (int) ScreenUtils.convertDpToPixel(padding);
            return this;
        }
        /**
         * Sets all four sides to the same converted value, overriding any earlier per-side or
         * per-pair setter.
         */
        public Builder setPaddingDp(int padding) {
            paddingLeft = paddingRight = (int) ScreenUtils.convertDpToPixel(padding);
            paddingTop = paddingBottom = (int) ScreenUtils.convertDpToPixel(padding);
            return this;
        }

        public Builder setPaddingLeftDp(int paddingLeft) {
            this.paddingLeft = (int) ScreenUtils.convertDpToPixel(paddingLeft);
            return this;
        }

        public Builder setPaddingRightDp(int paddingRight) {
            this.paddingRight = (int) ScreenUtils.convertDpToPixel(paddingRight);
            return this;
        }

        public Builder setPaddingTopDp(int paddingTop) {
            this.paddingTop = (int) ScreenUtils.convertDpToPixel(paddingTop);
            return this;
        }

        public Builder setPaddingBottomDp(int paddingBottom) {
            this.paddingBottom = (int) ScreenUtils.convertDpToPixel(paddingBottom);
            return this;
        }

        /**
         * Defaults to true in the constructor; false turns text selection off in map.
         */
        public Builder setSelectable(final boolean selectable) {
            isSelectable = selectable;
            return this;
        }
    }
}
