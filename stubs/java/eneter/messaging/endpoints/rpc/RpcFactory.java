// Stand-in for Eneter Messaging (not available here): an RPC client whose proxy sends each call as
// one JSON line {"method":..., "args":[...]} over the attached channel and reads the result (Gson)
// as the method's declared return type.
package eneter.messaging.endpoints.rpc;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import eneter.messaging.messagingsystems.messagingsystembase.IDuplexOutputChannel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class RpcFactory {

    public <T> IRpcClient<T> createClient(Class<T> serviceInterface) {
        return new RpcClient<>(serviceInterface);
    }

    private static final class RpcClient<T> implements IRpcClient<T>, InvocationHandler {
        private final Gson gson = new Gson();
        private final T proxy;
        private IDuplexOutputChannel channel;

        RpcClient(Class<T> service) {
            proxy = service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service}, this));
        }

        @Override
        public T getProxy() {
            return proxy;
        }

        @Override
        public synchronized void attachDuplexOutputChannel(IDuplexOutputChannel c) throws Exception {
            c.openConnection();
            channel = c;
        }

        @Override
        public synchronized void detachDuplexOutputChannel() {
            if (channel != null) {
                channel.closeConnection();
                channel = null;
            }
        }

        @Override
        public synchronized Object invoke(Object self, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals": return self == args[0];
                    case "hashCode": return System.identityHashCode(self);
                    default: return "RPC proxy " + (channel == null ? "(detached)" : channel.getChannelId());
                }
            }
            if (channel == null) {
                throw new IllegalStateException("No channel is attached; " + method.getName() + " cannot be sent.");
            }
            JsonObject call = new JsonObject();
            call.addProperty("method", method.getName());
            call.add("args", gson.toJsonTree(args == null ? new Object[0] : args));
            String answer;
            try {
                answer = channel.request(gson.toJson(call));
            } catch (Exception e) {
                throw new IllegalStateException("The call " + method.getName() + " failed: " + e.getMessage(), e);
            }
            Object result = gson.fromJson(answer, method.getGenericReturnType());
            if (result == null && method.getReturnType() != void.class) {
                throw new IllegalStateException("The service gave no result for " + method.getName() + ".");
            }
            return result;
        }
    }
}
