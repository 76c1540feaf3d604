/*
 * Text encodings of the files the engine writes.
 */
package ValvaRio;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

final class TextEncodings
{
	static final Charset DEFAULT = StandardCharsets.UTF_8;
}
