package com.prilevan.ogunmobile.app.remote;

import com.prilevan.ogunmobile.app.remote.model.GenericJsonResponse;
import com.prilevan.ogunmobile.app.remote.model.ITransaction;
import com.prilevan.ogunmobile.app.remote.model.OrganisationResponse;
import com.prilevan.ogunmobile.app.remote.model.ReceiptRequest;
import com.prilevan.ogunmobile.app.remote.model.ReceiptResponse;
import com.prilevan.ogunmobile.app.remote.model.TaxReturns;
import com.prilevan.ogunmobile.app.remote.model.TccRequest;
import com.prilevan.ogunmobile.app.remote.model.TccResponse;
import com.prilevan.ogunmobile.app.utils.TRACE;

import eneter.messaging.diagnostic.EneterTrace;
import eneter.messaging.endpoints.rpc.IRpcClient;
import eneter.messaging.endpoints.rpc.RpcFactory;
import eneter.messaging.messagingsystems.messagingsystembase.IDuplexOutputChannel;
import eneter.messaging.messagingsystems.messagingsystembase.IMessagingSystemFactory;
import eneter.messaging.messagingsystems.tcpmessagingsystem.TcpMessagingSystemFactory;

public class RemoteConnection {
    /**
     * Set by openConnection and null before it. The request methods read it to get the proxy, and
     * closeConnection reads it to detach.
     */
    IRpcClient<ITransaction> myRpcClient;
    private String hostname;
    private String port;

    public RemoteConnection(String hostname, String port) {
        this.hostname = hostname;
        this.port = port;
    }

    /**
     * Returns false when building the client or channel threw; the error has already been logged.
     */
    public boolean ConnectToServer() {
        return openConnection();
    }

    private boolean openConnection () {
        boolean status = false;
        try {
            // Specify socket address.
            String tcpHostName = String.format("tcp://%s:%s/",hostname,port);
            TRACE.i(tcpHostName);
            // Create RPC client.
            RpcFactory factory = new RpcFactory();
            myRpcClient = factory.createClient(ITransaction.class);

            // Create a TCP output channel and attach the client to it.
            IMessagingSystemFactory messagingFactory = new TcpMessagingSystemFactory();
            IDuplexOutputChannel outputChannel = messagingFactory.createDuplexOutputChannel(tcpHostName);
            // status is set true only after the attach returns without throwing.
            myRpcClient.attachDuplexOutputChannel(outputChannel);

            status = true;
        } catch (Exception err) {
            err.printStackTrace();
            EneterTrace.error("Failed to open connection with the service.", err);
        }
        return status;
    }

    /**
     * Detaching leaves myRpcClient non-null but without a channel, so reuse requires
     * openConnection again. The null check covers a call made before any connect.
     */
    private void closeConnection() {
        if (myRpcClient != null) {
            myRpcClient.detachDuplexOutputChannel();
        }
    }

    public TccResponse GetTccInformation(TccRequest tccRequest) {
        TccResponse tccResponse = null;
        try {
            // The inner catch turns a missing client or a remote failure into a null result. The
            // outer finally then detaches the channel after that value is fixed, on every path.
            try {
                tccResponse = myRpcClient.getProxy().GetTccInformation(tccRequest);
            } catch (Exception err) {
                EneterTrace.error("Failed to invoke the remote method.", err);
            }
            return tccResponse;
        }
        finally {
            closeConnection();
        }
    }

    /**
     * Same pattern as GetTccInformation: one remote call, null on failure, and the channel is
     * detached afterwards.
     */
    public ReceiptResponse GetReceiptInformation(ReceiptRequest receiptRequest) {
        ReceiptResponse receiptResponse = null;
        try {
            try {
                receiptResponse = myRpcClient.getProxy().GetReceiptInformation(receiptRequest);

            } catch (Exception err) {
                EneterTrace.error("Failed to invoke the remote method.", err);
            }
            return receiptResponse;
        }
        finally {
            closeConnection();
        }

    }
    /**
     * Passes the search name through unchanged; no null or empty check is made here.
     */
    public OrganisationResponse SearchOrganisation(String name) {
        OrganisationResponse response =null;
        try {
            try {
                response =  myRpcClient.getProxy().SearchOrganisation(name);

            } catch (Exception err) {
                EneterTrace.error("Failed to invoke the remote method.", err);
            }
            return response;
        }
        finally {
            closeConnection();
        }

    }

    /**
     * Takes no argument; its result type is shared with the revenue, bank and deduction lists.
     */
    public GenericJsonResponse GetAgencyList() {
        GenericJsonResponse response =null;
        try {
            try {
                response =  myRpcClient.getProxy().GetAgencyList();

            } catch (Exception err) {
                EneterTrace.error("Failed to invoke the remote method.", err);
            }
            return response;
        }
        finally {
            closeConnection();
        }
    }

    /**
     * agencyCode is forwarded unchanged, and null is not rejected here.
     */
    public GenericJsonResponse GetRevenueList(String agencyCode) {
        GenericJsonResponse response =null;
        try {
            try {
                response =  myRpcClient.getProxy().GetRevenueList(agencyCode);

            } catch (Exception err) {
                EneterTrace.error("Failed to invoke the remote method.", err);
            }
            return response;
        }
        finally {
            closeConnection();
        }
    }

    /**
     * Like GetAgencyList, this makes one call and then detaches, so a second list requires a fresh
     * ConnectToServer.
     */
    public GenericJsonResponse GetRevenueBanksList() {
        GenericJsonResponse response =null;
        try {
            try {
                response =  myRpcClient.getProxy().GetRevenueBanksList();

            } catch (Exception err) {
                EneterTrace.error("Failed to invoke the remote method.", err);
            }
            return response;
        }
        finally {
            closeConnection();
        }
    }

    public GenericJsonResponse GetDeductionTypeList() {
        GenericJsonResponse response =null;
        try {
            try {
                response =  myRpcClient.getProxy().GetDeductionTypeList();

            } catch (Exception err) {
                EneterTrace.error("Failed to invoke the remote method.", err);
            }
            return response;
        }
        finally {
            closeConnection();
        }
    }

    /**
     * Uses a single try where the others nest two, but the effect matches. Failures print a stack
     * trace, are logged and leave response null, and the channel is detached before returning.
     */
    public TaxReturns CalculateTax(int year, double income, double deductions){
        TaxReturns response =null;

        try {
            response =  myRpcClient.getProxy().CalculateTax(year,income,deductions);

        } catch (Exception err) {
            err.printStackTrace();
            EneterTrace.error("Failed to invoke the remote method.", err);
        }
        finally {
            closeConnection();
        }
        return  response;
    }

}
