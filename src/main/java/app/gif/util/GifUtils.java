package app.gif.util;

import app.extensions.ExtensionsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the gifsicle executable that {@link GifsicleLocator} names.
 */
public final class GifUtils {
    private GifUtils() {
    }

    /**
     * Optimises {@code inPath} into {@code outPath} with gifsicle's lossy compression
     * ({@code --lossy=lossy}, plus the options in {@code extra}); true when gifsicle succeeded.
     */
    public static boolean gifSicle(String inPath, String outPath, String extra, int lossy) {
        List<String> command = new ArrayList<>();
        command.add(GifsicleLocator.getGifsicleFile().getAbsolutePath());
        command.add("-O3");
        command.add("--lossy=" + lossy);
        // Options are split on whitespace and blank pieces are skipped, so a blank extra adds no
        // options.
        for (String option : extra.trim().split("\\s+")) {
            if (!option.isEmpty()) command.add(option);
        }
        // The output file follows -o, and the input path goes last.
        command.add("-o");
        command.add(outPath);
        command.add(inPath);
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The merged output is drained before waitFor, so a full pipe buffer cannot stall
            // gifsicle.
            for (int n; (n = process.getInputStream().read(buffer)) != -1; ) output.write(buffer, 0, n);
            int code = process.waitFor();
            ExtensionsKt.logDebug("GifUtils", "gifsicle exit " + code + " " + output);
            // Exit code 0 alone is not success: a missing or empty output file has length 0 and
            // counts as failure.
            return code == 0 && new File(outPath).length() > 0;
        } catch (Exception e) {
            ExtensionsKt.logError("GifUtils", "gifsicle failed: " + e);
            return false;
        }
    }
}
