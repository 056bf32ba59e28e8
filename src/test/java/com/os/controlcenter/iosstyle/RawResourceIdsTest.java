/*
 * Scans the main Java sources for number literals shaped like resource IDs, looks each one up
 * among R_2's int fields, and asserts that the app's Resources give the same type/entry name for
 * it. Numbers that R_2 does not name are skipped, but at least one must be checked, so a scan that
 * finds nothing fails.
 */
package com.os.controlcenter.iosstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * The code uses raw resource numbers; each must still resolve to the resource that R_2 names for it.
 */
@RunWith(RobolectricTestRunner.class)
public class RawResourceIdsTest {

    @Test
    public void everyRawNumberInTheCodeResolvesToItsR2Name() throws Exception {
        Map<Integer, String> r2 = new HashMap<>();
        // The nested class's simple name and the field name form a key in the same type/entry
        // shape that the Resources lookup builds below; if two fields share a value, the later put
        // wins.
        for (Class<?> type : R_2.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == int.class) {
                    r2.put(field.getInt(null), type.getSimpleName() + "/" + field.getName());
                }
            }
        }
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        TreeSet<Integer> checked = new TreeSet<>();
        for (int number : rawNumbersInCode()) {
            String name = r2.get(number);
            if (name != null) {
                assertEquals("0x" + Integer.toHexString(number), name,
                        resources.getResourceTypeName(number) + "/" + resources.getResourceEntryName(number));
                checked.add(number);
            }
        }
        assertFalse(checked.isEmpty());
    }

    private static TreeSet<Integer> rawNumbersInCode() throws IOException {
        // Matches ten-digit decimals starting with 21, or 0x7f followed by six hex digits; for
        // example, 0x7f0a0001 and 2131361793 are the same ID.
        Pattern literal = Pattern.compile("\\b(21[0-9]{8}|0x7f[0-9a-fA-F]{6})\\b");
        TreeSet<Integer> numbers = new TreeSet<>();
        // The path is relative, so the test must run with the module root as its working
        // directory.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java")
                    && !p.endsWith("R_2.java"))::iterator) {
                Matcher m = literal.matcher(new String(Files.readAllBytes(file), "UTF-8"));
                while (m.find()) {
                    String s = m.group(1);
                    // Parsing as long and then casting to int handles decimals above
                    // Integer.MAX_VALUE, such as 2199999999, which would make Integer.parseInt
                    // throw; the cast wraps them.
                    numbers.add(s.startsWith("0x") ? (int) Long.parseLong(s.substring(2), 16) : (int) Long.parseLong(s));
                }
            }
        }
        return numbers;
    }
}
