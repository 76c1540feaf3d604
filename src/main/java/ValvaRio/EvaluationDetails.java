/* Details of one evaluation, handed down the expression tree; this engine records none. */
package ValvaRio;

class EvaluationDetails {
}
