/*
 * Tests that Configset and SpringPropertiesUtil read and write the classpath config.properties.
 * Each test overwrites that file with known text, and Configset's cached map is cleared before
 * every test, so one test's cache can't answer another's. The tests cover single reads, reading
 * all settings, saving strings and lists, cache behaviour and an absent file.
 */
package com.tordeza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * Each test writes config.properties (the copy on the test classpath, in target/classes) first.
 */
public class ConfigsetTest {

    /**
     * Resolves config.properties through the class loader to a filesystem path, so writes reach
     * the same copy the code under test reads.
     */
    private static Path file() throws Exception {
        return Paths.get(ConfigsetTest.class.getClassLoader().getResource("config.properties").toURI());
    }

    private static void write(String text) throws Exception {
        // Replaces the whole file, so each test starts from exactly the text it passes.
        Files.write(file(), text.getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * The cast works only where the JVM's bean is a UnixOperatingSystemMXBean; elsewhere it throws
     * ClassCastException.
     */
    private static long openFiles() {
        return ((com.sun.management.UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean())
                .getOpenFileDescriptorCount();
    }

    @Before
    public void dropCache() {
        // Without this, values cached by an earlier test would answer getValus after write changed
        // the file.
        Configset.clearConfigMap();
    }

    @Test
    public void readsOneSetting() throws Exception {
        write("name=alice\n");
        assertEquals("alice", Configset.getValus("name"));
        assertEquals("alice", SpringPropertiesUtil.getProper("name"));
        // Each read closes the file it opened.
        long open = openFiles();
        for (int i = 0; i < 20; i++) {
            SpringPropertiesUtil.getProper("name");
        }
        // Equal counts before and after twenty reads show no read leaves its file open.
        assertEquals(open, openFiles());
    }

    @Test
    public void readsAllSettingsWithListKeysUnderTheirPlainName() throws Exception {
        // The trailing comma in "a,b," must give the list [a, b] with no empty third item, and the
        // map must hold two keys, "name" and the plain "hosts".
        write("name=alice\n@List@hosts=a,b,\n");
        Map<String, Object> map = Configset.getConfigMap();
        assertEquals(2, map.size());
        assertEquals("alice", map.get("name"));
        assertEquals(Arrays.asList("a", "b"), map.get("hosts"));
    }

    @Test
    public void savesStringKeepingOtherEntriesAndDroppingTheCache() throws Exception {
        write("keep=1\n");
        assertNull(Configset.getValus("name"));
        // setConfig drops the cache itself, so the new value is seen without calling
        // clearConfigMap.
        Configset.setConfig("name", "bob");
        assertEquals("bob", Configset.getValus("name"));
        assertEquals("1", SpringPropertiesUtil.getProper("keep"));
        // Saving null stores an empty value, so the key reads back as "" rather than null.
        Configset.setConfig("name", (String) null);
        assertEquals("", Configset.getValus("name"));
    }

    @Test
    public void savesAndReadsList() throws Exception {
        write("");
        Configset.setConfig("hosts", Arrays.asList("a", "b"));
        // A list is saved under "@List@" plus its key, with a comma after each item.
        assertEquals("a,b,", SpringPropertiesUtil.getProper("@List@hosts"));
        assertEquals(Arrays.asList("a", "b"), SpringPropertiesUtil.getList("hosts"));
        assertEquals(Arrays.asList("a", "b"), Configset.getConfigMap().get("hosts"));
        // An empty list must read back as an empty list, not null.
        Configset.setConfig("none", new ArrayList<String>());
        assertEquals(new ArrayList<String>(), SpringPropertiesUtil.getList("none"));
        assertEquals(new ArrayList<String>(), Configset.getConfigMap().get("none"));
    }

    @Test
    public void answersFromCacheUntilCleared() throws Exception {
        write("name=alice\n");
        assertEquals("alice", Configset.getValus("name"));
        write("name=carol\n");
        // Still "alice": the cache answers until it is cleared.
        assertEquals("alice", Configset.getValus("name"));
        Configset.clearConfigMap();
        assertEquals("carol", Configset.getValus("name"));
    }

    @Test
    public void missingFileGivesEmptyProperties() throws Exception {
        Path file = file();
        // The class finds its file once, at load: load it while the file is there.
        SpringPropertiesUtil.getProperties();
        Files.delete(file);
        try {
            assertTrue(SpringPropertiesUtil.getProperties().isEmpty());
        } finally {
            // Recreates the file empty so later tests can find it through file() again.
            Files.write(file, new byte[0]);
        }
    }
}
