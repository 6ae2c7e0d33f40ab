/*
 * Checks that ServiceFactory hands out one shared instance for each registered name, and that for
 * an unknown name it throws a RuntimeException whose message starts with that name.
 */
package kd.taxc.tcetr.servicehelper;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.taxc.tcetr.mservice.upgradeservice.ScqyMdtsDraftUpdateService;

class ServiceFactoryTest {

    @Test
    void registeredNameGivesOneSharedInstanceAndUnknownNameThrows() {
        Object service = ServiceFactory.getService("ScqyMdtsDraftUpdateService");
        assertInstanceOf(ScqyMdtsDraftUpdateService.class, service);
        assertSame(service, ServiceFactory.getService("ScqyMdtsDraftUpdateService"));

        RuntimeException e = assertThrows(RuntimeException.class, () -> ServiceFactory.getService("NoSuchService"));
        assertTrue(e.getMessage().startsWith("NoSuchService"), e.getMessage());
    }
}
