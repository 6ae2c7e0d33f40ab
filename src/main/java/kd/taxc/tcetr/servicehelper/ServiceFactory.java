/*
 * Maps a fixed set of service names to implementation class names and returns an instance for a
 * given name, failing with a localized error when the name is not registered. The map is filled
 * once in the static block, and getService only reads from it.
 */
package kd.taxc.tcetr.servicehelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.TypesContainer;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.instance.Instance;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class ServiceFactory {

    private static Log logger = LogFactory.getLog(ServiceFactory.class);
    private static Map<String, String> serviceMap = new ConcurrentHashMap<>();

    static {
        // service name -> implementation class name, resolved lazily in getService
        serviceMap.put("ScqyMdtsDraftUpdateService", "kd.taxc.tcetr.mservice.upgradeservice.ScqyMdtsDraftUpdateService");

        serviceMap.put("TcetrWmqyDeclareDetailUpdateService",
                "kd.taxc.tcetr.mservice.upgradeservice.TcetrWmqyDeclareDetailUpdateService");

        serviceMap.put("TcetrDeclarePermItemUpgradeService",
                "kd.taxc.tcetr.mservice.upgradeservice.TcetrDeclarePermItemUpgradeService");

    }

    /**
     * 获取服务实例
     */
    public static Object getService(String serviceName) {
        String className = serviceMap.get(serviceName);
        // Any name outside the three registered keys ends here. A null name fails earlier, because
        // ConcurrentHashMap.get rejects null keys.
        if (null == className) {
            String appName = Instance.getAppName();
            String clusterName = Instance.getClusterName();
            // The message fills its placeholders in order: the service name, then the cluster
            // name, then the app name.
            throw new RuntimeException(String.format(
                    ResManager.loadKDString("%1$s对应的服务实现在%2$s: %3$s未找到", "ServiceFactory_0", "taxc-tcetr-mservice",
                            new Object[0]),
                    serviceName, clusterName, appName));
        }
        // The mapped class name, not the service name, is what gets passed on.
        return TypesContainer.getOrRegisterSingletonInstance(className);
    }

}
