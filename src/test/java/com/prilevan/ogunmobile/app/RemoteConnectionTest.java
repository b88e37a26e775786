/*
 * Tests of RemoteConnection against a revenue service on localhost at RevenueService.RPC_PORT.
 * They cover a TCC lookup, the agency list, a tax calculation checked against
 * SelfAssessmentTest.rule, and the rule that each call needs its own ConnectToServer first.
 */
package com.prilevan.ogunmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prilevan.ogunmobile.app.remote.RemoteConnection;
import com.prilevan.ogunmobile.app.remote.model.AgencyList;
import com.prilevan.ogunmobile.app.remote.model.TaxReturns;
import com.prilevan.ogunmobile.app.remote.model.TccRequest;
import com.prilevan.ogunmobile.app.remote.model.TccResponse;
import com.prilevan.ogunmobile.app.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import revenueservice.RevenueService;

@RunWith(RobolectricTestRunner.class)
public class RemoteConnectionTest extends AppTest {

    static RemoteConnection connection() {
        // The port is handed over as a string built from the service's RPC port constant.
        return new RemoteConnection("localhost", String.valueOf(RevenueService.RPC_PORT));
    }

    @Test
    public void aTccIsLookedUpOverTheConnection() {
        RemoteConnection remote = connection();
        // ConnectToServer must succeed on this object before a request can be made.
        assertTrue(remote.ConnectToServer());
        TccRequest request = new TccRequest();
        request.TccNo = "TCC2023000101";
        TccResponse tcc = remote.GetTccInformation(request);
        assertTrue(tcc.Status);
        assertEquals("Adebayo Oluwaseun Johnson", tcc.PayerName);
        assertEquals("1000000001", tcc.Utin);
        // TaxInfo arrives serialized; Utils.ParserTaxInfo turns it into three entries for this
        // TCC.
        assertEquals(3, Utils.ParserTaxInfo(tcc.TaxInfo).size());
    }

    @Test
    public void theAgencyListReadsAsAgencies() {
        RemoteConnection remote = connection();
        remote.ConnectToServer();
        List<AgencyList> agencies = Utils.GetAgencyList(remote.GetAgencyList().SerializedObject);
        assertEquals(4, agencies.size());
        assertEquals("OGIRS", agencies.get(0).AgencyCode);
        assertEquals("Ogun State Internal Revenue Service", agencies.get(0).AgencyName);
    }

    @Test
    public void theTaxFollowsTheRule() {
        RemoteConnection remote = connection();
        remote.ConnectToServer();
        TaxReturns returns = remote.CalculateTax(2025, 2500000, 100000);
        double[] expected = SelfAssessmentTest.rule(2500000, 100000);
        assertEquals(expected[0], returns.Tax, 0.005);
        // Reliefs equals the consolidated relief from rule plus the 100000 deduction, so the
        // service folds the deduction into the reliefs figure.
        assertEquals(expected[1] + 100000, returns.Reliefs, 0.005);
    }

    @Test
    public void everyCallNeedsItsOwnConnection() {
        RemoteConnection remote = connection();
        // Before any ConnectToServer, a call returns null rather than failing.
        assertNull(remote.GetAgencyList());
        remote.ConnectToServer();
        assertEquals(4, Utils.GetAgencyList(remote.GetAgencyList().SerializedObject).size());
        // Once one call has been answered, the next call returns null too, so every request needs
        // a fresh ConnectToServer.
        assertNull(remote.GetRevenueBanksList());
    }
}
