package com.zaltevan.kit;

import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Scaled copies in the temporary folder: a failure gives null, never a file that is not the image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {

    @Test
    public void notAnImageGivesNull() throws IOException {
        File text = new File(ImageUtils.EXTERNAL_STORAGE_PATH, "note.jpg");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not an image".getBytes());
        }
        assertNull(ImageUtils.saveScaledImage(text.getPath()));
    }

    @Test
    public void failedWriteGivesNull() throws IOException {
        File image = new File(ImageUtils.EXTERNAL_STORAGE_PATH, "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File temp = new File(ImageUtils.EXTERNAL_STORAGE_PATH, ".temp");
        temp.mkdirs();
        new File(temp, ".image").createNewFile();  // a file where the folder should be: no place to write
        assertNull(ImageUtils.saveScaledImage(image.getPath()));
    }
}
