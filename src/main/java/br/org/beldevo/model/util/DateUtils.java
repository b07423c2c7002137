/*
 * Turns a past Date into a short Portuguese relative-time label by comparing it against cut-offs
 * measured back from the current clock. Day cut-offs are cut to midnight by formatting to
 * dd/MM/yyyy and parsing back, so they fall on calendar-day boundaries in the default time zone.
 * Any exception, such as a null date, leaves the empty string.
 */
package br.org.beldevo.model.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateUtils {

	public static String CriarString_HaQuantoTempo(Date data) {

		String resultado = "";
		try {
			SimpleDateFormat formatador = new SimpleDateFormat("dd/MM/yyyy");
			SimpleDateFormat formatadorHoras = new SimpleDateFormat("HH:mm");
			Date dataAgora = new Date(System.currentTimeMillis());

			Date tresMinutosAtras = new Date(dataAgora.getTime()
					- TimeUnit.MINUTES.toMillis(3));
			Date menosDeUmaHoraAtras = new Date(dataAgora.getTime()
					- TimeUnit.MINUTES.toMillis(60));

			Date menosDeUmDiaAtras = new Date(dataAgora.getTime()
					- TimeUnit.HOURS.toMillis(24));

			// Example: at 10:00 on the 15th this is midnight of the 14th, so the Ontem branch
			// accepts times after that midnight and before midnight of the 15th.
			Date menosDeUmDiaAtrasSemHoras = formatador.parse(formatador
					.format(new Date(dataAgora.getTime()
							- TimeUnit.DAYS.toMillis(1))));

			Date haDoisDias = formatador.parse(formatador.format(new Date(
					dataAgora.getTime() - TimeUnit.DAYS.toMillis(2))));

			Date haTresDias = formatador.parse(formatador.format(new Date(
					dataAgora.getTime() - TimeUnit.DAYS.toMillis(3))));

			long diff = dataAgora.getTime() - data.getTime();

			// Minutes are taken modulo 60 but are used only when the date falls within the last
			// hour, where the modulo changes nothing; a date 45 minutes ago gives Há 45 minutos.
			long diffMinutes = diff / (60 * 1000) % 60;
			long diffHours = diff / (60 * 60 * 1000);

			if (data.after(tresMinutosAtras)) {
				resultado = "Agora";
			} else if (data.after(menosDeUmaHoraAtras)) {
				resultado = String.format("Há %d minutos", diffMinutes);
			} else if (data.after(menosDeUmDiaAtrasSemHoras)
					&& data.before(formatador.parse(formatador.format(dataAgora)))) {
				String time = formatadorHoras.format(data);
				resultado = "Ontem às " + time;
			} else if (data.after(haDoisDias)
					&& data.before(formatador.parse(formatador
							.format(menosDeUmDiaAtrasSemHoras)))) {
				resultado = "Há 2 dias";
			} else if (data.after(haTresDias)
					&& data.before(formatador.parse(formatador.format(haDoisDias)))) {
				resultado = "Há 3 dias";
			} else if (data.after(menosDeUmDiaAtras)) {
				resultado = String.format("Há %d hora%s", diffHours,
						diffHours <= 1 ? "" : "s");
			} else {
				resultado = formatador.format(data);
			}
		} catch (Exception e) {

		}

		return resultado;
	}
}
