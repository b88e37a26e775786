/*
 * Robolectric tests of the self-assessment screen. Income and pension are typed, the calculation
 * runs, and the tax and relief shown with the TAX RESULT dialog are compared with figures from
 * rule, formatted by naira. Other tests cover the required-income check, an answer arriving after
 * the screen is left, digit grouping of typed amounts under a German default locale, the help
 * tooltips, and a deduction row keeping its value while the list scrolls.
 */
package com.prilevan.ogunmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nhaarman.supertooltips.ToolTipView;
import com.prilevan.ogunmobile.app.activity_bona.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.DecimalFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SelfAssessmentTest extends AppTest {

    /** Personal income tax as amended in 2011, worked out from the inputs: {tax, consolidated relief}. */
    static double[] rule(double gross, double deductions) {
        // Consolidated relief is the larger of 200000 and 1% of gross, plus 20% of gross. For
        // 2500000 that is 200000 + 500000 = 700000, so taxable income is 2500000 - 700000 - 100000
        // = 1700000. Taxable income is never below zero.
        double cra = Math.max(200000, gross * 0.01) + gross * 0.2;
        double taxable = Math.max(0, gross - cra - deductions);
        double[] bands = {300000, 300000, 500000, 500000, 1600000, Double.MAX_VALUE};
        double[] rates = {0.07, 0.11, 0.15, 0.19, 0.21, 0.24};
        double tax = 0;
        // Bands are used in order, each taxed at its rate until taxable income runs out. For
        // 1700000: 300000×7% + 300000×11% + 500000×15% + 500000×19% + 100000×21% = 21000 + 33000 +
        // 75000 + 95000 + 21000 = 245000.
        for (int i = 0; i < bands.length && taxable > 0; i++) {
            tax += Math.min(taxable, bands[i]) * rates[i];
            taxable -= bands[i];
        }
        // Tax never falls below 1% of gross. For 300000, the relief of 260000 leaves 40000 taxable
        // and 2800 tax, so the minimum of 3000 applies.
        return new double[] {Math.max(tax, gross * 0.01), cra};
    }

    static String naira(double amount) {
        // Always two decimals, grouped in threes; for example, 245000 becomes ₦245,000.00.
        return "₦" + new DecimalFormat("#,###,##0.00").format(amount);
    }

    static DashboardActivity calculate(String gross, String pension) {
        DashboardActivity dashboard = dashboardAt(R.id.drawer_self_assess);
        ((EditText) dashboard.findViewById(R.id.txtIncome)).setText(gross);
        ((EditText) dashboard.findViewById(R.id.etPension)).setText(pension);
        dashboard.findViewById(R.id.btnSearch).performClick();
        // Only the TAX RESULT title marks the answer as arrived; a progress dialog alone does not
        // end the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && "TAX RESULT".equals(dialogTitle()));
        return dashboard;
    }

    @Test
    public void taxAndReliefsFollowTheRuleWithDeductions() {
        DashboardActivity dashboard = calculate("2500000", "100000");
        double[] expected = rule(2500000, 100000);
        assertEquals(naira(expected[0]), text(dashboard, R.id.txtTax));
        assertEquals(naira(expected[1]), text(dashboard, R.id.txtRelief));
        // The year shown is one less than the year chosen in spinner1; for example, a chosen 2025
        // shows as 2024.
        assertEquals(String.valueOf(Integer.parseInt(String.valueOf(
                ((android.widget.Spinner) dashboard.findViewById(R.id.spinner1)).getSelectedItem())) - 1),
                text(dashboard, R.id.txtYear));
    }

    @Test
    public void aSmallIncomeWithoutDeductionsPaysTheMinimumTax() {
        // An empty pension counts as no deduction, so rule is given 0.
        DashboardActivity dashboard = calculate("300000", "");
        double[] expected = rule(300000, 0);
        assertEquals(naira(expected[0]), text(dashboard, R.id.txtTax));
        assertEquals(naira(expected[1]), text(dashboard, R.id.txtRelief));
    }

    @Test
    public void anEmptyIncomeIsRequiredAndSendsNothing() {
        DashboardActivity dashboard = dashboardAt(R.id.drawer_self_assess);
        dashboard.findViewById(R.id.btnSearch).performClick();
        pass(200);
        assertEquals("Gross Income is required", ((EditText) dashboard.findViewById(R.id.txtIncome)).getError());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anAnswerArrivingAfterTheScreenIsLeftIsDropped() {
        DashboardActivity dashboard = dashboardAt(R.id.drawer_self_assess);
        ((EditText) dashboard.findViewById(R.id.txtIncome)).setText("2500000");
        PausedExecutorService requests = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(requests);
        dashboard.findViewById(R.id.btnSearch).performClick();
        ShadowDialog.getLatestDialog().cancel();
        StartTest.pickDrawerItem(dashboard, R.id.drawer_main);
        requests.runAll();
        pass(500);
        // The latest dialog is still the progress dialog, so the late answer opened no result
        // dialog after the screen was left.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void typedAmountsAreGroupedWhateverTheLocale() {
        Locale before = Locale.getDefault();
        // Under the German locale a comma would normally mark decimals. The field still groups
        // with commas and keeps the dot as the decimal point, and appending a digit keeps the
        // decimals as typed.
        Locale.setDefault(Locale.GERMANY);
        try {
            EditText income = (EditText) dashboardAt(R.id.drawer_self_assess).findViewById(R.id.txtIncome);
            income.setText("1250000.5");
            assertEquals("1,250,000.5", income.getText().toString());
            income.append("0");
            assertEquals("1,250,000.50", income.getText().toString());
        } finally {
            // The default locale is restored even when an assertion fails, so later tests are not
            // affected.
            Locale.setDefault(before);
        }
    }

    static int toolTips(DashboardActivity dashboard) {
        // Counts the ToolTipView children of the tooltip frame, which is the number of tooltips
        // open.
        ViewGroup frame = (ViewGroup) dashboard.findViewById(R.id.activity_main_tooltipframelayout);
        int shown = 0;
        for (int i = 0; i < frame.getChildCount(); i++) {
            shown += frame.getChildAt(i) instanceof ToolTipView ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void aHelpButtonTogglesItsTooltipAndClosesTheOthers() {
        DashboardActivity dashboard = dashboardAt(R.id.drawer_self_assess);
        dashboard.findViewById(R.id.cmdPension).performClick();
        pass(1000);
        assertEquals(1, toolTips(dashboard));

        // Opening the gross tooltip closes the pension one, so the count stays at 1.
        dashboard.findViewById(R.id.cmdGross).performClick();
        pass(1000);
        assertEquals(1, toolTips(dashboard));
        assertTrue(((TextView) dashboard.findViewById(R.id.activity_main_tooltipframelayout)
                .findViewById(R.id.gross_help)).getText().toString().startsWith("Gross Income"));

        // A second tap on the same help button closes its own tooltip.
        dashboard.findViewById(R.id.cmdGross).performClick();
        pass(1000);
        assertEquals(0, toolTips(dashboard));
    }

    @Test
    public void aTypedDeductionStaysWhenItsRowScrollsBackIntoView() {
        ListView list = (ListView) dashboardAt(R.id.drawer_self_assess).findViewById(R.id.listview);
        ((EditText) list.getChildAt(0).findViewById(R.id.txtAmount)).setText("50000");
        // A screen with room for one row, so the others scroll through it.
        list.getLayoutParams().height = list.getChildAt(0).getHeight();
        list.requestLayout();
        pass(100);
        // Selecting row 4 scrolls the first row out of the one-row-high list, so its view is
        // reused. Returning to row 0 must bring back the typed amount, shown grouped as 50,000.
        list.setSelection(4);
        pass(100);
        list.setSelection(0);
        pass(100);
        assertEquals("50,000", ((EditText) list.getChildAt(0).findViewById(R.id.txtAmount)).getText().toString());
    }
}
