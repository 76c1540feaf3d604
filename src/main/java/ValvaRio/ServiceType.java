package ValvaRio;

public enum ServiceType {
	QueryEvaluation
}
