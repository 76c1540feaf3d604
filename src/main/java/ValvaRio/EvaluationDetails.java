/* Details of an evaluation; this engine records none. */
package ValvaRio;

class EvaluationDetails {
}
