/*
 * A MalformedInputException with input length 0 that reports the given text as its message.
 */
package charset

import java.nio.charset.MalformedInputException

public class MessageMalformedInputException(message: String): MalformedInputException(0) {
  public override val message: String = message
}
