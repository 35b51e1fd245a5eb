/*
 * Restyles the platform DatePicker and TimePicker by walking their child views and writing private
 * NumberPicker fields through reflection. These changes set a thin divider, set its colour, block
 * focus on the inner fields and resize each column. Reflection failures are printed or ignored, so
 * the affected picker keeps its default look.
 */
package cn.pelrelor.crm.widget.pop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.common.util.ScreenUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PickerUtil {

  /**
   * Assumes the spinner layout, where the first child's first child holds the NumberPicker
   * columns; any other shape fails the casts.
   */
  public static void setDatePickerDividerColor(DatePicker datePicker) {
    // Divider changing:
    // 获取外层布局
    LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
    // 获取 mSpinners
    LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
    for (int i = 0; i < mSpinners.getChildCount(); i++) {
      NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
      //设置分割线高度
      PickerUtil.setNumberPickerDivider(picker);
      // Searches NumberPicker's own declared fields by name, then stops at the first match.
      Field[] pickerFields = NumberPicker.class.getDeclaredFields();
      for (Field pf : pickerFields) {
        if (pf.getName().equals("mSelectionDivider")) {
          pf.setAccessible(true);
          try {
            //设置分割线的颜色值
            pf.set(picker, new ColorDrawable(Color.parseColor("#E8E9E9")));
          } catch (IllegalArgumentException e) {
            e.printStackTrace();
          } catch (Resources.NotFoundException e) {
            e.printStackTrace();
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          }
          break;
        }
      }
    }
    // Blocking descendant focus keeps the columns' text fields from taking focus, so values change
    // only by scrolling.
    datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
    resizePikcer(datePicker);
  }

  public static void setTimePickerDividerColor(Context context, TimePicker timePicker) {
    Resources system = Resources.getSystem();
    // These are framework ids, looked up at runtime through the system resources.
    int hourNumberPickerId = system.getIdentifier("hour", "id", "android");
    int minuteNumberPickerId = system.getIdentifier("minute", "id", "android");

    NumberPicker hourNumberPicker = timePicker.findViewById(hourNumberPickerId);
    NumberPicker minuteNumberPicker = timePicker.findViewById(minuteNumberPickerId);

    setNumberPickerDivider(context, hourNumberPicker);
    setNumberPickerDivider(context, minuteNumberPicker);

    timePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
    resizePikcer(timePicker);
  }

  /**
   * 设置NumberPicker中分割线的高度
   */
  private static void setNumberPickerDivider(NumberPicker np) {
    //通过反射拿到NumberPicker的全部变量
    Field[] pickerFields = NumberPicker.class.getDeclaredFields();
    //遍历所有变量找到 mSelectionDividerHeight
    for (Field pf : pickerFields) {
      // The height field holds pixels, so the divider becomes 2 px thick.
      if (pf.getName().equals("mSelectionDividerHeight")) {
        pf.setAccessible(true);
        //找到该变量后设置厚度为2
        try {
          pf.set(np, 2);
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
        break;
      }
    }
  }

  /**
   * 设置NumberPicker中分割线的高度和颜色
   */
  private static void setNumberPickerDivider(Context context, NumberPicker numberPicker) {
    setNumberPickerDivider(numberPicker);
    //循环
    for (int i = 0; i < numberPicker.getChildCount(); i++) {
      try {
        // getClass() looks the field up on the runtime class; if it is not declared there, the
        // exception is ignored and the default divider stays.
        Field pf = numberPicker.getClass().getDeclaredField("mSelectionDivider");
        pf.setAccessible(true);
        pf.set(numberPicker, new ColorDrawable(ContextCompat.getColor(context, R.color.common_divider)));
        // Forces a redraw so the new drawable shows.
        numberPicker.invalidate();
      } catch (NoSuchFieldException e) {
        // 忽略
      } catch (IllegalAccessException e) {
        // 忽略
      } catch (IllegalArgumentException e) {
        // 忽略
      }

    }
  }

  /**
   * 重新调整NumberPicker的大小
   *
   * @param frameLayout
   */
  private static void resizePikcer(FrameLayout frameLayout) {
    // Each column found gets wrap-content size with 10 px side margins.
    List<NumberPicker> npList = findNumberPicker(frameLayout);
    for (NumberPicker picker : npList) {
      resizeNumberPicker(picker);
    }
  }

  /**
   * 按屏幕宽度重新调整两个选择器中NumberPicker的大小
   *
   * @param frameLayoutOne
   * @param frameLayoutTwo
   */
  public static void resizePikcer(Context context, FrameLayout frameLayoutOne, FrameLayout frameLayoutTwo) {
    // Columns from both pickers are gathered into one list, so all of them get the same width.
    List<NumberPicker> npList = findNumberPicker(frameLayoutOne);
    npList.addAll(findNumberPicker(frameLayoutTwo));
    for (NumberPicker picker : npList) {
      resizeNumberPickerTwo(context, picker);
    }
  }

  /**
   * 得到viewGroup里面的numberpicker组件
   *
   * @param viewGroup
   * @return
   */
  private static List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
    // Searches depth first through LinearLayouts and returns the first non-empty nested result at
    // once, so later siblings are not searched; a null group gives an empty list.
    List<NumberPicker> npList = new ArrayList<>();
    if (null == viewGroup) {
      return npList;
    }
    View child = null;
    for (int i = 0; i < viewGroup.getChildCount(); i++) {
      child = viewGroup.getChildAt(i);
      if (child instanceof NumberPicker) {
        npList.add((NumberPicker) child);
      } else if (child instanceof LinearLayout) {
        List<NumberPicker> result = findNumberPicker((ViewGroup) child);
        if (result.size() > 0) {
          return result;
        }
      }
    }
    return npList;
  }

  /**
   * @param numberPicker
   * @Title: resizeNumberPicker
   * @Description: 对numberpicker大小重新设置
   */
  private static void resizeNumberPicker(NumberPicker numberPicker) {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.WRAP_CONTENT,
      LinearLayout.LayoutParams.WRAP_CONTENT);
    // 10 px on each side, so every column takes 20 px beyond its width.
    params.setMargins(10, 0, 10, 0);
    numberPicker.setLayoutParams(params);
  }

  private static void resizeNumberPickerTwo(Context context, NumberPicker numberPicker) {
    // With a width of 1080, each column is (1080-160)/5 = 184 px, and five columns plus margins
    // take 5×204 = 1020 px.
    int width = ScreenUtils.getWidth(context);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((width - 160) / 5,
      LinearLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(10, 0, 10, 0);
    numberPicker.setLayoutParams(params);
  }
}
