/*
 * Builds the keypad into the given LinearLayout at construction and evaluates presses with
 * BigDecimal. The state is the typed entry text, an accumulator holding the running result, and
 * the operator waiting for its right operand. press updates these and writes either the entry or
 * the result to calculator_display. Any arithmetic or number-format error resets all three and
 * shows the error text.
 */
package com.dornerio.tbapp.base_question;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornerio.tbapp.R;

import java.math.BigDecimal;

/**
 * The on-screen calculator of a test, in the calculator layout. It works like a pocket
 * calculator: an operator applies the pending one first. The normal calculator hides the
 * scientific row (square root, square, percent).
 */
public class Calculator {

    /**
     * Rows run top to bottom. The last row must stay the scientific one, because the constructor
     * keeps the last row it builds as scientificRow.
     */
    private static final String[][] KEYS = {
            {"7", "8", "9", "÷"}, {"4", "5", "6", "×"}, {"1", "2", "3", "-"}, {"0", ".", "=", "+"},
            {"C", "⌫", "±"}, {"√", "x²", "%"}};

    private final View view;
    private final TextView display;
    private final View scientificRow;
    private BigDecimal accumulator;
    private String pendingOperator;
    private String entry = "";

    public Calculator(View view, Context context) {
        this.view = view;
        // The display must already be in the layout, since addView appends the key rows after it.
        display = view.findViewById(R.id.calculator_display);
        // The view must be a LinearLayout, or the cast throws.
        LinearLayout keys = (LinearLayout) view;
        View lastRow = null;
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(context);
            for (String key : row) {
                Button button = new Button(context);
                button.setText(key);
                // The lambda captures this iteration's key, so each button sends its own label to
                // press.
                button.setOnClickListener(v -> press(key));
                // Width 0 with weight 1 gives every key an equal share of its row.
                rowLayout.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            }
            keys.addView(rowLayout);
            lastRow = rowLayout;
        }
        scientificRow = lastRow;
    }

    /** The screen keeps whether the calculator is open (isCalculatorOpen); nothing here needs it. */
    public void setOpen(boolean open) {
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public void setNormalCalculator(boolean normal) {
        scientificRow.setVisibility(normal ? View.GONE : View.VISIBLE);
    }

    /** One key press; the display shows the entry or the result. */
    public void press(String key) {
        try {
            // Digits append: pressing 1 then 2 makes entry "12".
            if (key.matches("[0-9]")) {
                entry += key;
            } else if (key.equals(".")) {
                // A second point is ignored, and a point typed first becomes "0.".
                if (!entry.contains(".")) entry = (entry.isEmpty() ? "0" : entry) + ".";
            } else if (key.equals("C")) {
                entry = "";
                accumulator = null;
                pendingOperator = null;
            } else if (key.equals("⌫")) {
                if (!entry.isEmpty()) entry = entry.substring(0, entry.length() - 1);
            } else if (key.equals("±") || key.equals("√") || key.equals("x²") || key.equals("%")) {
                // Unary keys act on the entry, or on the last result when nothing is typed, and
                // the outcome becomes the new entry to edit or use as an operand. The root of a
                // negative is NaN, which BigDecimal.valueOf rejects, so it ends in the error
                // display. Dividing by 100 always terminates.
                BigDecimal value = current();
                if (key.equals("±")) value = value.negate();
                else if (key.equals("√")) value = BigDecimal.valueOf(Math.sqrt(value.doubleValue()));
                else if (key.equals("x²")) value = value.multiply(value);
                else value = value.divide(BigDecimal.valueOf(100));
                entry = plain(value);
            } else {
                BigDecimal value = current();
                // Operators apply in pressing order, not by precedence. For 2 + 3 × 4 =, '+'
                // stores 2, '×' gives 2 + 3 = 5, and '=' gives 5 × 4 = 20 and clears the operator,
                // so the next operator continues from 20.
                accumulator = accumulator == null || pendingOperator == null ? value : apply(accumulator, pendingOperator, value);
                pendingOperator = key.equals("=") ? null : key;
                entry = "";
                // Shows the result. With the entry empty, the next digit starts a new number.
                display.setText(plain(accumulator));
                return;
            }
            // An empty entry shows as 0.
            display.setText(entry.isEmpty() ? "0" : entry);
        } catch (ArithmeticException | NumberFormatException e) {
            // Division by zero (ArithmeticException) lands here. So does an entry such as "-",
            // left by backspacing a negative result (NumberFormatException).
            entry = "";
            accumulator = null;
            pendingOperator = null;
            display.setText(R.string.calculator_error);
        }
    }

    private BigDecimal current() {
        if (!entry.isEmpty()) return new BigDecimal(entry);
        // With nothing typed, the operand is the last result, or 0 before any result.
        return accumulator == null ? BigDecimal.ZERO : accumulator;
    }

    private static BigDecimal apply(BigDecimal left, String operator, BigDecimal right) {
        switch (operator) {
            case "+": return left.add(right);
            case "-": return left.subtract(right);
            case "×": return left.multiply(right);
            // Every other operator, which in practice is ÷, divides to 10 decimal places, rounding
            // half up: 1 ÷ 3 gives 0.3333333333.
            default: return left.divide(right, 10, BigDecimal.ROUND_HALF_UP);
        }
    }

    private static String plain(BigDecimal value) {
        // Trailing zeros are dropped and no exponent is used: 2.5000000000 shows as 2.5, and a
        // stripped 1E+2 shows as 100.
        String text = value.stripTrailingZeros().toPlainString();
        // A text of -0 is shown as 0.
        return text.equals("-0") ? "0" : text;
    }
}
