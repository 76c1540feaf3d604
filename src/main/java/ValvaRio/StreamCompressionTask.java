/*
 * Copies the first input stream to the first output stream, deflating it or inflating it as chosen
 * at construction, in 4096-byte chunks. I/O errors from compression are rethrown as TaskException.
 */
package ValvaRio;

import java.io.IOException;

class StreamCompressionTask extends StreamTask {
   /**
    * Fixed at 9 and passed to the deflate writer for every compression.
    */
   private int compressionLevel = 9;
   private boolean compress = true;

   public StreamCompressionTask(boolean compress) {
      super(262658L);
      this.compress = compress;
   }

   @Override
   public void execute() throws TaskException {
      TaskInputStream input = this.getInput(0);
      TaskOutputStream output = this.getOutput(0);

      try {
         if (this.compress) {
            this.compressStream(input, output);
         } else {
            this.decompressStream(input, output);
         }

      } catch (IOException e) {
         throw new TaskException(e);
      }
   }

   private void compressStream(TaskInputStream input, TaskOutputStream output) throws IOException {
      DeflateWriter writer = new DeflateWriter(output.getStream(), this.compressionLevel, null);

      try {
         byte[] buffer = new byte[4096];

         int read;
         // Reading stops at the first non-positive count, which marks the end of input.
         while ((read = input.read(buffer, 0, buffer.length)) > 0) {
            writer.write(buffer, 0, read);
         }
      } finally {
         // finish runs even when reading fails, so the writer always completes its output.
         writer.finish();
      }

   }

   private void decompressStream(TaskInputStream input, TaskOutputStream output) {
      InflateReader reader = new InflateReader(input.getStream());

      try {
         // The stream header is consumed before data reads so only inflated payload reaches the
         // output; the reader is closed in all cases, the output is not.
         reader.readHeader();
         byte[] buffer = new byte[4096];

         int read;
         while ((read = reader.read(buffer, 0, buffer.length)) > 0) {
            output.write(buffer, 0, read);
         }

      } finally {
         reader.close();
      }
   }
}
