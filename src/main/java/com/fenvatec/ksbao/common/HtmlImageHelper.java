/*
 * Renders question text containing bracketed image names such as [pic1.png] into a TextView as
 * plain text mixed with inline images, and styles answer options for review. setHtmlText splits
 * the text at each image reference and appends an Html img fragment that gets its drawable from
 * TextImageGetter and its tag handler from ImgTagHandler. When an image is missing locally,
 * loadRemoteImage fetches it and ImageDownloadCallback calls setHtmlText again. markAnswers writes
 * the tag_second view tag, and applyAnswerState skips any option that carries it.
 */
package com.fenvatec.ksbao.common;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvatec.ksbao.ActivityStack;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.request.http.CookieUtils;
import com.fenvatec.ksbao.ui.UITestPager;
import com.fenvatec.ksbao.util.FileUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlImageHelper {
    public static final String TAG = HtmlImageHelper.class.getName();
    /**
     * Image URLs already requested in this process, shared by all calls; nothing in this class
     * removes an entry.
     */
    private static HashSet loadingUrls = new HashSet();

    /**
     * textView is cleared and refilled only when text holds at least one image reference;
     * otherwise parts stays empty and the view keeps its current text.
     */
    public static void setHtmlText(Context context, TextView textView,
            String text, boolean clickable) {
        TextImageGetter imageGetter = new TextImageGetter(textView, text,
                clickable);
        String _text = text;
        ArrayList srcList = new ArrayList();
        // Matches a bracketed run of non-space characters ending in an image extension, ignoring
        // case, e.g. [Fig_2.JPG]; the match is stored without brackets and with a lower-case
        // extension, here Fig_2.jpg.
        Pattern p = Pattern.compile("\\[{1}(\\S)*?\\.(gif|jpg|jpeg|png|bmp)\\]{1}", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(_text);
        while (m.find()) {
            String imageName = m.group().replace("JPG", "jpg").replace("PNG", "png")
                    .replace("GIF", "gif").replace("JPEG", "jpeg")
                    .replace("BMP", "bmp").replace("[", "").replace("]", "");
            srcList.add(imageName);
        }

        // Replace every [image] reference with a placeholder and split the text around it
        _text = _text.replace("JPG", "jpg").replace("PNG", "png")
                .replace("GIF", "gif").replace("JPEG", "jpeg")
                .replace("BMP", "bmp");
        // The same upper-to-lower replacements were first applied to the whole text so that these
        // bracketed names match; they also change any JPG, PNG, GIF, JPEG or BMP elsewhere in the
        // text.
        for (int i = 0; i < srcList.size(); i++) {
            _text = _text.replace("[" + srcList.get(i).toString() + "]", "♂");
        }
        ArrayList parts = new ArrayList();
        String _spChar = "♂";
        // Example: "a[x.png]b" becomes "a♂b" and splits into "a", the placeholder and "b"; the
        // trailing text is added only after the last placeholder is consumed, and it is an empty
        // string when the text ends with a placeholder.
        while (_text.indexOf(_spChar) != -1) {
            int nIndex = _text.indexOf(_spChar);

            parts.add(_text.substring(0, nIndex));
            parts.add(_spChar);

            _text = _text.substring(nIndex + 1);
            if (_text.indexOf(_spChar) == -1) {
                parts.add(_text);
            }
        }
        if (parts.size() > 0) {
            textView.setText("");
        }
        // i walks srcList in step with the placeholders, since both were produced in the order the
        // images occur.
        int i = 0;
        for (String element : (ArrayList<String>) parts) {
            if (element.equals(_spChar)) {
                textView
                        .append(Html.fromHtml("<img src='" + srcList.get(i)
                                + "' alt='123'/>", imageGetter,
                                new ImgTagHandler(context, srcList.get(i)
                                        .toString())));
                i++;
                continue;
            }
            textView.append(element);
        }

    }

    /**
     * Re-renders the view's current text. Any text type other than a spanned text or a String
     * leaves the view as it is.
     */
    public static void refreshHtmlText(Context context, TextView textView,
            boolean clickable) {
        String text = "";
        if (textView.getText() instanceof Spanned) {
            // Each inline image is written back as its bracketed name so it is rendered again.
            SpannableStringBuilder ssb = new SpannableStringBuilder(textView.getText());
            for (ImageSpan span : ssb.getSpans(0, ssb.length(), ImageSpan.class)) {
                int start = ssb.getSpanStart(span);
                if (start >= 0 && span.getSource() != null)
                    ssb.replace(start, ssb.getSpanEnd(span), "[" + span.getSource() + "]");
            }
            text = ssb.toString();
        } else if (textView.getText() instanceof String) {
            text = (String) textView.getText();
        } else {
            return;
        }
        setHtmlText(context, textView, text, clickable);
    }

    /**
     * Shows a number-only input dialog; confirming hands the EditText itself to the listener as
     * the clicked view, and cancelling only closes the dialog.
     */
    public static void showInputDialog(Context context,
            String title, final View.OnClickListener listener) {
        final EditText inputText = new EditText(context);
        inputText.setPadding(10, 5, 10, 5);
        inputText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(inputText);
        builder.setTitle(title);
        builder.setPositiveButton("确定", new ConfirmClickListener(
                listener, inputText));
        builder.setNegativeButton("取消", new DismissClickListener());
        builder.create().show();
        // Forces the soft keyboard open as soon as the dialog is shown.
        InputMethodManager inputMethodManager = (InputMethodManager) inputText
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(inputText,
                InputMethodManager.SHOW_FORCED);
        inputMethodManager.toggleSoftInput(
                InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Builds the URL from the get_online_image resource, filled with the current exam's image
     * directory name and the image name. A file already in the image directory is re-rendered at
     * once; otherwise the image is downloaded through ImageDownloadCallback.
     */
    public static void loadRemoteImage(String imageName,
            TextView textView, String text, boolean clickable) {
        AppContext appContext = AppContext.getInstance();
        String imageUrl = appContext.getString(R.string.get_online_image,
                appContext.getSession().getCurrentExam().getImageDirName(), imageName);
        // Each image is requested only once
        if (!loadingUrls.contains(imageUrl)) {
            // The URL is recorded before any work, so the re-render, which calls TextImageGetter
            // again, cannot start a second load for the same image.
            loadingUrls.add(imageUrl);
            File imageFile = FileUtils.ensureFile(
                    new StringBuilder().append(appContext.getImageDir())
                            .append(imageName).toString(), false);
            if (imageFile.exists()) {
                setHtmlText(ActivityStack.getInstance().findActivity(
                        UITestPager.class), textView, text,
                        clickable);
            } else {
                Log.i(TAG, "下载图片：" + imageUrl);
                try {
                    CookieUtils
                            .getInstance()
                            .download(imageUrl,
                                    new ImageDownloadCallback(imageFile,
                                            textView, text,
                                            clickable));
                } catch (Exception e) {
                    Log.e(TAG, "下载图片异常", e);
                }
            }
        }
    }

    /**
     * Switches a paper between answering and review. Among the first size questions, a question's
     * view is hidden while attempted is true and the question has no remark, and is shown
     * otherwise. Each option is enabled only while attempted; untagged options are reset and
     * unchecked when attempted, and only those tagged tag_first true get the correct style when
     * not attempted.
     */
    public static void applyAnswerState(boolean attempted, int size, Paper paper, Map questionViews,
            List optionViews) {
        for (int i = 0; i < size; i++) {
            ExamRecord2 question = (ExamRecord2) paper.getQuestions().get(i);
            View view = (View) questionViews.get(question);
            if (view != null) {
                if (attempted && question.getRemark() == null)
                    view.setVisibility(View.GONE);
                else
                    view.setVisibility(View.VISIBLE);
            }
        }
        // The two-part test in this loop is true whenever tag_second holds a Boolean, true or
        // false, so any option markAnswers touched is skipped.
        for (View optionView : (List<View>) optionViews) {
            optionView.setEnabled(attempted);
            // Options already marked by markAnswers keep their state
            if (optionView.getTag(R.id.tag_second) != null && (Boolean) optionView.getTag(R.id.tag_second)
                    || optionView.getTag(R.id.tag_second) != null && !(Boolean) optionView.getTag(R.id.tag_second))
                continue;
            if (attempted) {
                if (optionView instanceof TextView) {
                    // font_color is kept as a decimal integer string, with "-16777216" as the
                    // default; BigInteger.intValue keeps its low 32 bits as the color int.
                    String fontColor = AppContext.getInstance().getConfig("font_color");
                    if (fontColor == null)
                        fontColor = "-16777216";
                    BigInteger toColorBig = new BigInteger(fontColor);
                    TextView normalOption = (TextView) optionView;
                    normalOption.setTextColor(toColorBig.intValue());
                    normalOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                if (optionView instanceof CompoundButton)
                    ((CompoundButton) optionView).setChecked(false);
                // Options are full width while answering and wrap their content when marked with
                // an icon.
                optionView.setLayoutParams(new RadioGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                if (optionView.getTag(R.id.tag_first) != null && (Boolean) optionView.getTag(R.id.tag_first)) {
                    if (optionView instanceof TextView) {
                        TextView correctOption = (TextView) optionView;
                        correctOption.setTextColor(Color.parseColor("#006600"));
                        correctOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.answer_right,
                                0);
                    }
                    optionView.setLayoutParams(new RadioGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }

    /**
     * Gives each view the plain answering style: the configured font color, no icon and full
     * width; font_color is read again for every view.
     */
    public static void resetViews(TextView[] textViews) {
        for (TextView textView : textViews) {
            String fontColor = AppContext.getInstance().getConfig("font_color");
            if (fontColor == null)
                fontColor = "-16777216";
            BigInteger toColorBig = new BigInteger(fontColor);
            textView.setTextColor(toColorBig.intValue());
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textView.setLayoutParams(new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Matches each view's plain tag against answer as a substring, so every view needs a tag. With
     * answer "AC" and tags A, B and C, A and C turn green with the right icon and get tag_second
     * true. B turns red with tag_second false if it is a checked CompoundButton, or is reset if
     * unchecked. A null or empty answer changes nothing.
     */
    public static void markAnswers(TextView[] textViews, String answer) {
        if (answer != null && !answer.equals(""))
            for (TextView textView : textViews)
                if (answer.contains(textView.getTag().toString())) {
                    textView.setTag(R.id.tag_second, true);
                    textView.setTextColor(Color.parseColor("#006600"));
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.answer_right, 0);
                    textView.setLayoutParams(new RadioGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                } else if (textView instanceof CompoundButton) {
                    if (((CompoundButton) textView).isChecked()) {
                        textView.setTag(R.id.tag_second, false);
                        textView.setTextColor(Color.RED);
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.answer_error, 0);
                        textView.setLayoutParams(new RadioGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                    } else {
                        resetViews(new TextView[] { textView });
                    }

                }
    }

    /**
     * Null, empty and "null" entries are skipped, and any other non-numeric entry makes
     * Integer.parseInt throw NumberFormatException; ["2", "", "5"] with item 5 returns true.
     */
    public static boolean containsInt(String[] items, int item) {
        boolean existed = false;
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && !items[i].equals("")
                    && items[i] != ""
                    && !items[i].equals("null")
                    && Integer.parseInt(items[i]) == item) {
                existed = true;
                break;
            }
        }
        return existed;
    }
}
