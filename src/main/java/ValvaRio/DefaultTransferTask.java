/*
 * Fixes the inherited maxBufferSize at 22 for every task built this way.
 */
package ValvaRio;

class DefaultTransferTask extends TransferTask {
   public DefaultTransferTask() {
      this.maxBufferSize = 22;
   }
}
